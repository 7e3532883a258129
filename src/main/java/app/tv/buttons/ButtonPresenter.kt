/*
 * Leanback presenter that inflates a button binding and sizes its root through DimensionConverter,
 * using the given width and a fixed height of 7. It marks the view selected while focused. Binding
 * applies MPlayButtonAttrs items to views that are MPlayButtonComponent.
 */
package app.tv.buttons

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import galteren.DimensionConverter
import app.ui.binding.MPlayButtonBinding
import app.ui.button.MPlayButtonAttrs
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonComponent

/**
 * Presenter for initializing and managing button views
 * @property width the width of the view
 */
class ButtonPresenter(val width: Int) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
        // binding keeps only the most recently inflated view, because each call overwrites it.
        binding = MPlayButtonBinding.inflate(
            LayoutInflater.from(parent?.context),
            parent,
            false,
        )

        binding?.root?.apply {
            // Because of the null-safe calls on layoutParams, sizing is skipped when the inflated
            // root has no layout params.
            layoutParams?.width = DimensionConverter.convertWidth(parent?.context, this@ButtonPresenter.width)
            layoutParams?.height = DimensionConverter.convertHeight(parent?.context, 7)
            setOnFocusChangeListener(::applyFocus)
        }

        return Presenter.ViewHolder(binding?.root)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
        // do nothing
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        // Either cast yields null on a type mismatch, and then nothing is set.
        val button = viewHolder?.view as? MPlayButtonComponent
        val attributes = item as? MPlayButtonAttrs

        attributes?.let { button?.setAttributes(it) }
    }

    private fun applyFocus(view: View, hasFocus: Boolean) {
        view.isSelected = hasFocus
    }

    var binding: MPlayButtonBinding? = null

    companion object
}
