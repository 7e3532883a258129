/*
 * Gives a simple error a FeedbackErrorView bound to its title and subtitle, along with a fixed
 * bottom margin, error color, background resource and a transparent button hierarchy.
 */
package errors.ui

import android.content.Context
import compat.ColorResolver
import app.resources.ColorRes
import app.resources7.DimenRes
import app.ui.factory.FeedbackErrorView
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy

class SimpleErrorStyle(private val title: String?, val subtitle: String?) : ErrorStyle {
    /**
     * Qualifying title with the outer class binds the style's own title rather than any title
     * member of the view that apply uses as receiver.
     */
    override fun createView(context: Context, adjustSize: Boolean): FeedbackErrorView =
        FeedbackErrorView(context).apply { bindError(this@SimpleErrorStyle.title, subtitle) }

    override fun getDimension(context: Context, adjustSize: Boolean): Int = context.resources.getDimensionPixelSize(
        DimenRes.feedback_error_margin_bottom
    )

    override fun getColor(context: Context, adjustSize: Boolean): Int = ColorResolver.resolveColor(
        context,
        ColorRes.error_view_color
    )

    /**
     * Every member here ignores the size flag, so adjusted and unadjusted errors render the same.
     */
    override fun getBackground(size: Boolean) = ColorRes.error_view_background

    override val hierarchy: AndesButtonHierarchy
        get() = AndesButtonHierarchy.TRANSPARENT
}
