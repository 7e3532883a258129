package com.quanerex.android.jaltebex.badge

import andes.variant.StyleVariant
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import badgecolor.BadgeColor
import com.quanerex.android.jaltebex.badge.hierarchy.AndesBadgeIconHierarchy
import com.quanerex.android.jaltebex.badge.size.AndesBadgePillSize
import com.quanerex.android.jaltebex.textview.SelteTec

/**
 * Design-system icon badge: a round pill with the icon of its colour's meaning (a tick when
 * positive, a cross when negative, an exclamation mark for caution, an "i" otherwise). LOUD fills
 * it, QUIET tints it pale and draws the icon in the colour; the size sets its diameter; on a
 * complex background (StyleVariant.Default) it gets a white ring.
 */
class AndesBadgeIconPill @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val iconView = SelteTec(context)

    var color: BadgeColor = BadgeColor.Default
        set(value) {
            field = value
            applyLook()
        }
    var size: AndesBadgePillSize = AndesBadgePillSize.LARGE
        set(value) {
            field = value
            applyLook()
        }
    var hierarchy: AndesBadgeIconHierarchy = AndesBadgeIconHierarchy.LOUD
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
        iconView.gravity = Gravity.CENTER
        addView(iconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        applyLook()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val side = MeasureSpec.makeMeasureSpec(((if (size == AndesBadgePillSize.SMALL) 16 else 24) * resources.displayMetrics.density).toInt(), MeasureSpec.EXACTLY)
        super.onMeasure(side, side)
    }

    private fun applyLook() {
        val fill = color.resolve(context)
        val loud = hierarchy == AndesBadgeIconHierarchy.LOUD
        iconView.text = when (color) {
            BadgeColor.Positive -> "\u2713"
            BadgeColor.Negative -> "\u2715"
            BadgeColor.Caution -> "!"
            else -> "i"
        }
        iconView.setTextColor(if (loud) color.resolveForeground(context) else fill)
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (size == AndesBadgePillSize.SMALL) 10f else 14f)
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(if (loud) fill else (fill and 0x00FFFFFF) or 0x26000000)
            if (backgroundType == StyleVariant.Default) setStroke((resources.displayMetrics.density).toInt().coerceAtLeast(1), Color.WHITE)
        }
    }
}
