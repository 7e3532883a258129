/*
 * Renders a small content tag whose text may be an age rating. The view inflates its layout once,
 * then reads optional text size and minimum width from XML attributes. bind checks the text
 * against ConteRatings, then sets the text, the background, the horizontal padding and the
 * focusability, in that order. Selection drives the container's alpha.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.tag

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.quanerex.android.mplay_tv.app.player.uicomponents.tag.constants.ConteRatings
import app.ui.binding.ItemBinding
import app.attrs.tags.AttrsContentTagComponent
import app.resources.ColorIds
import app.resources.DrawableIds
import resources.StyleableIds
import compat.ColorResolver

class MPlayTvAppContentTagComponent(
    context: Context,
    private val attributes: AttributeSet?,
) : ConstraintLayout(context, attributes) {

    /**
     * Nullable, and every access uses ?., so calls made before inflation do nothing.
     */
    private var binding: ItemBinding? = null

    init {
        if (binding == null) {
            binding = ItemBinding.inflate(
                LayoutInflater.from(context),
                this,
            )
            // Runs after inflation because it writes to the inflated container and title.
            applyAttributes()
        }
    }

    private fun setBehavior(attrs: AttrsContentTagComponent) {
        isFocusable = attrs.focusable
        // Only focusable tags get their alpha set here, from the current selected state.
        if (attrs.focusable) setContentAlpha(isSelected)
    }

    private fun setContentAlpha(selected: Boolean): ItemBinding? =
        binding?.apply {
            // Unselected content is dimmed to 40% opacity; selected content is fully opaque.
            container.alpha = if (selected) 1.0f else 0.4f
        }

    private fun Int.dpToPx(context: Context): Int =
        (this * context.resources.displayMetrics.density).toInt()

    private fun getRatingColor(ratingText: String): Int =
        ConteRatings.fromRating(ratingText)?.colorResId
            ?: ColorIds.ratingDefault

    private fun applyAttributes() {
        val customAttr = context.obtainStyledAttributes(
            attributes,
            StyleableIds.tagAttrs,
        )
        try {
            val textSize = customAttr.getDimension(StyleableIds.textSize, 0f)
            val minWidth = customAttr.getDimension(StyleableIds.minWidth, 0f)
            // getDimension returns 0 when the attribute is absent, so only positive values change
            // the view.
            if (minWidth > 0) {
                binding?.container?.minimumWidth = minWidth.toInt()
            }
            if (textSize > 0) {
                // The dimension comes back in pixels, so it is passed as PX and not scaled again.
                binding?.title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
        } finally {
            // Recycling in finally releases the TypedArray even if reading a dimension throws.
            customAttr.recycle()
        }
    }

    fun bind(attrs: AttrsContentTagComponent): AttrsContentTagComponent {
        // True only on an exact, case-sensitive match: "A12" counts, "a12" or " 12" do not.
        val isPG = ConteRatings.fromRating(attrs.ratingText) != null

        setRatingText(attrs.ratingText)
        applyBackground(attrs.ratingText, isPG)
        applyPadding(isPG)
        setBehavior(attrs)
        return attrs
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Runs on every selection change, whether or not bind made the tag focusable.
        setContentAlpha(selected)
    }

    private fun setRatingText(ratingText: String): ItemBinding? =
        binding?.apply {
            title.text = ratingText
        }

    private fun applyPadding(isPG: Boolean): ItemBinding? =
        binding?.apply {
            // Rated tags reuse the vertical padding horizontally; others get a 1dp inset.
            val paddingTop = if (isPG) {
                title.paddingTop
            } else {
                // At density 2.75 this yields 2px, since toInt truncates the 2.75 result.
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1f,
                    title.resources.displayMetrics,
                ).toInt()
            }
            title.setPadding(paddingTop, title.paddingTop, paddingTop, title.paddingBottom)
        }

    /**
     * Both the stroke colour and solidColor are resource ids resolved through ColorResolver; each
     * rated bind builds a new drawable with a 1dp stroke and a 2dp corner radius.
     */
    private fun createTagBackground(
        solidColor: Int,
    ): GradientDrawable = GradientDrawable().apply {
        val strokeWidth = 1.dpToPx(context)
        val radius = 2.dpToPx(context).toFloat()
        val strokeColor = ColorIds.ratingStroke

        setStroke(
            strokeWidth,
            ColorResolver.resolve(context, strokeColor),
        )
        setColor(ColorResolver.resolve(context, solidColor))
        cornerRadius = radius
    }

    private fun applyBackground(ratingText: String, isPG: Boolean) {
        if (isPG) {
            val backgroundColor = getRatingColor(ratingText)
            val background = createTagBackground(backgroundColor)
            binding?.container?.background = background
        } else {
            binding?.container?.background =
                ColorResolver.resolveDrawable(context, DrawableIds.contentTagBackground)
        }
    }

    companion object {
    }
}
