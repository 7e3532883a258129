/*
 * Leanback presenter for settings rows. onCreateViewHolder inflates a settings dialog button
 * layout, onBindViewHolder copies a SettingsDialogButton item's attributes onto that view, and
 * unbinding leaves the view as it is.
 */
package leanback

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.ui.binding.SettingsDialogButtonBinding
import com.quanerex.android.mplay_tv.app.player.uicomponents.settings.MPlaySettingsDialogButtonComponent
import playersettings.SettingsDialogButton

/**
 * Presenter of the player settings' rows: each SettingsDialogButton item is shown by a
 * MPlaySettingsDialogButtonComponent.
 */
class SettingsItemPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        // attachToRoot is false because the leanback container attaches the returned view itself.
        val binding = SettingsDialogButtonBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return Presenter.ViewHolder(binding.root)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // Both casts are soft, so a root view of another class or an item of another type makes
        // binding a no-op instead of throwing.
        val button = viewHolder.view as? MPlaySettingsDialogButtonComponent
        val attributes = item as? SettingsDialogButton

        attributes?.let { button?.setAttributes(it) }
    }

    /**
     * The view keeps its last attributes until the next bind overwrites them.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        // do nothing
    }
}
