package com.quanerex.android.jaltebex.badge

import andes.variant.StyleVariant
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import badgecolor.BadgeColor
import badgehierarchy.BadgeHierarchy

/**
 * Design-system dot badge: a small circle in its colour, pale when quiet; on a complex background
 * (StyleVariant.Default) it gets a white ring so that it stands out.
 */
class AndesBadgeDot @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var color: BadgeColor = BadgeColor.Positive
        set(value) {
            field = value
            applyLook()
        }
    var hierarchy: BadgeHierarchy = BadgeHierarchy.Default
        set(value) {
            field = value
            applyLook()
        }
    var backgroundType: StyleVariant = StyleVariant.Alternate
        set(value) {
            field = value
            applyLook()
        }

    init {
        applyLook()
    }

    /** The colour that the dot is filled with. */
    val fillColor: Int
        get() = color.resolve(context).let { if (hierarchy == BadgeHierarchy.Quiet) (it and 0x00FFFFFF) or 0x40000000 else it }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val side = (8 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec))
    }

    private fun applyLook() {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(fillColor)
            if (backgroundType == StyleVariant.Default) setStroke((resources.displayMetrics.density).toInt().coerceAtLeast(1), Color.WHITE)
        }
    }
}
