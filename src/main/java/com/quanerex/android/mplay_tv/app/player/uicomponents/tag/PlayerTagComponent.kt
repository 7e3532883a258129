/*
 * Shows a rating tag in the player. bind checks the text against ConteRatings, sets it, applies a
 * rounded background and then sets the container height. Rated tags get their rating colour, a
 * stroke, a 43dp height and a 5dp corner radius. Other tags get one flat default colour, a 3dp
 * radius and the height the layout had when first sized.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.tag

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.quanerex.android.mplay_tv.app.player.uicomponents.tag.constants.ConteRatings
import app.ui.binding.PlayerInfoBinding
import app.attrs.tags.AttrsPlayerTagComponent
import app.resources.ColorIds
import compat.ColorResolver

class PlayerTagComponent(context: Context, componentAttrs: AttributeSet?) : LinearLayout(context, componentAttrs) {

    private var binding: PlayerInfoBinding? = null

    /**
     * Null until setupTagHeight first sees layout params; from then on it holds the original
     * height used for unrated tags.
     */
    private var layoutTagHeight: Int? = null

    init {
        if (binding == null) {
            binding = PlayerInfoBinding.inflate(LayoutInflater.from(context), this, true)
        }
    }

    private fun setRatingText(ratingText: String) {
        binding?.title?.text = ratingText
    }

    /**
     * Unrated tags restore the layout height recorded on the first sizing, so a recycled view does
     * not keep 43dp after showing a rating.
     */
    private fun setupTagHeight(isPG: Boolean) {
        binding?.apply {
            val heightInPx = 43.dpToPx(context)
            // With no layout params yet, nothing is changed or recorded, so the original height is
            // captured on the first bind after the view has params.
            container.layoutParams?.let { params ->
                if (layoutTagHeight == null) layoutTagHeight = params.height
                params.height = if (isPG) heightInPx else layoutTagHeight ?: params.height
            }
        }
    }

    private fun getTagHeightDp(isPG: Boolean): Int =
        if (isPG) 5 else 3

    private fun createTagBackground(strokeColor: Int, solidColor: Int, isPG: Boolean) = GradientDrawable().apply {
        val strokeWidth = 1.dpToPx(context)
        val heightDp = getTagHeightDp(isPG)
        val radius = heightDp.dpToPx(context).toFloat()

        setStroke(
            strokeWidth,
            ColorResolver.resolve(context, strokeColor),
        )
        setColor(ColorResolver.resolve(context, solidColor))
        cornerRadius = radius
    }

    private fun Int.dpToPx(context: Context): Int =
        (this * context.resources.displayMetrics.density).toInt()

    private fun getRatingColor(ratingText: String): Int =
        ConteRatings.fromRating(ratingText)?.colorResId
            ?: ColorIds.ratingDefault

    private fun applyBackground(ratingText: String, isPG: Boolean) {
        val backgroundColor = if (isPG) {
            val solidColor = getRatingColor(ratingText)
            createTagBackground(
                strokeColor = ColorIds.ratingStroke,
                solidColor = solidColor,
                isPG = true,
            )
        } else {
            createTagBackground(
                strokeColor = ColorIds.playerTagDefault,
                solidColor = ColorIds.playerTagDefault,
                isPG = false,
            )
        }

        binding?.container?.background = backgroundColor
    }

    fun bind(attrs: AttrsPlayerTagComponent): AttrsPlayerTagComponent {
        val isPG = ConteRatings.fromRating(attrs.ratingText) != null

        setRatingText(attrs.ratingText)
        applyBackground(attrs.ratingText, isPG)
        setupTagHeight(isPG)

        return attrs
    }

    companion object {
    }
}
