package widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.quanerex.android.advertising.adn.presentation.utils.ColorUtils
import com.quanerex.android.advertising.cards.models.label.IconDTO
import com.quanerex.android.advertising.cards.models.label.LabelDTO
import com.quanerex.android.advertising.cards.models.styles.TextStyle
import com.quanerex.android.advertising.cards.ui.components.label.LabelComponent

/**
 * A card label drawn on a rounded background of its own: the component's styles give the
 * background colour; the label's and icon's styles are drawn by [bindLabel]'s spans.
 */
open class BaseTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : LabelComponent(context, attrs, defStyleAttr) {

    fun applyStyles(label: LabelDTO?, styles: TextStyle?, icon: IconDTO?) {
        val color = styles?.backgroundColor
        background = color?.let {
            GradientDrawable().apply {
                cornerRadius = CORNER_RADIUS_DP * resources.displayMetrics.density
                setColor(ColorUtils.parseColor(it, Color.TRANSPARENT))
            }
        }
    }

    private companion object {
        const val CORNER_RADIUS_DP = 4
    }
}
