/*
 * A FrameLayout that inflates its CornerBadgeBinding layout into itself once during construction;
 * setAttributes then shows the drawable that DrawableResolver returns for the badge's icon
 * resource id.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.badge

import badgemodel.BadgeAttributes
import databinding.CornerBadgeBinding
import drawables.DrawableResolver
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

class CornerBadgeComponent(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    @JvmField
    var binding: CornerBadgeBinding? = null

    init {
        // binding is still null here because its initializer runs before this block; if the
        // service is not a LayoutInflater, binding stays null and later binds do nothing.
        binding ?: run {
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)
                ?.run {
                    // With attachToParent true, the inflated layout becomes a child of this
                    // FrameLayout.
                    binding = CornerBadgeBinding.inflate(this, this@CornerBadgeComponent, true)
                }
        }
    }

    /**
     * Returns null and changes nothing when the layout could not be inflated.
     */
    fun bindIcon(attrs: BadgeAttributes): CornerBadgeBinding? =
        binding?.also {
            it.icon.setImageDrawable(
                DrawableResolver.getDrawable(
                    context,
                    attrs.iconResId()
                )
            )
        }

    fun setAttributes(attrs: BadgeAttributes) {
        bindIcon(attrs)
    }
}
