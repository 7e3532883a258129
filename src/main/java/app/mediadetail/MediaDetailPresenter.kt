/*
 * A Leanback presenter that inflates a media-detail view at a fixed size and passes
 * AttrsMediaDetailComponent items into it. On creation it inflates the binding, sizes the root
 * with DimensionConverter.dpToPx and makes selection follow focus. On binding it only casts and
 * forwards the attributes.
 */
package app.mediadetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import galteren.DimensionConverter
import app.media.AttrsMediaDetailComponent
import app.ui.binding.MediaDetailBinding
import com.quanerex.android.mplay_tv.app.uicomponents.groupcomponent.mediadetail.MediaDetailComponent

class MediaDetailPresenter : Presenter() {

    companion object

    /**
     * This is overwritten on every creation, so it refers only to the most recently created view.
     */
    private var binding: MediaDetailBinding? = null

    /**
     * Nothing happens unless the view is a MediaDetailComponent and the item is an
     * AttrsMediaDetailComponent.
     */
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        (viewHolder.view as? MediaDetailComponent)?.let { view ->
            (item as? AttrsMediaDetailComponent)?.let { attrs ->
                view.setAttributes(attrs)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
        binding = MediaDetailBinding.inflate(
            LayoutInflater.from(parent?.context),
            parent,
            false
        )
        // Sizes are shares of the screen's height, converted to pixels for this parent's context.
        binding?.root?.layoutParams?.width = DimensionConverter.dpToPx(parent?.context, 85)
        binding?.root?.layoutParams?.height = DimensionConverter.dpToPx(parent?.context, 17)
        // The selected state mirrors focus, so selected-state styling shows which card has focus.
        binding?.root?.setOnFocusChangeListener { view, isFocused ->
            view.isSelected = isFocused
        }

        return Presenter.ViewHolder(binding?.root)
    }

    /**
     * Nothing is released on unbind, and the attributes stay set until the next bind.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
        /* no-op */
    }
}
