/*
 * setAttributes fills the inflated layout: bindText copies the attributes' text into the text
 * view, then bindIcon sets the drawable resolved for the icon id. Both binds return null and
 * change nothing when inflation did not happen.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.text

import databinding.StatusLabelBinding
import drawables.DrawableResolver
import statuslabelmodel.StatusLabelAttributes
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Text label with an optional icon. Binding is created once at construction.
 */
class StatusLabelComponent(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    @JvmField
    var binding: StatusLabelBinding? = null

    init {
        binding ?: run {
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)
                ?.run {
                    // If the context's inflater service is not a LayoutInflater, this line never
                    // runs and binding stays null.
                    binding = StatusLabelBinding.inflate(this, this@StatusLabelComponent)
                }
        }
    }

    fun bindText(attrs: StatusLabelAttributes): StatusLabelBinding? =
        binding?.also {
            it.text.text = attrs.text()
        }

    fun bindIcon(attrs: StatusLabelAttributes): StatusLabelBinding? =
        binding?.also {
            // A null icon id returns early, leaving whatever drawable the icon view already holds;
            // the binding is still returned.
            val iconResId = attrs.iconResId() ?: return@also
            it.icon.setImageDrawable(
                DrawableResolver.getDrawable(
                    context,
                    iconResId
                )
            )
        }

    fun setAttributes(attrs: StatusLabelAttributes) {
        // Text is bound before the icon.
        bindText(attrs)
        bindIcon(attrs)
    }
}
