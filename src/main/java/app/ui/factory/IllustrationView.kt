/*
 * Builds an ImageView illustration for error screens.
 */
package app.ui.factory

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.callback.UnaryFunction
import app.resources7.DimenRes
import com.quanerex.android.errorhandler.v2.ui.utils.loadDrawable
import errors.ui.ErrorStyle
import view.factory.ViewSize

/**
 * With no imageSource, the placeholder stays as the final image; ImageIllustration builds it this
 * way.
 */
class IllustrationView(
    private val placeHolder: Drawable,
    private val size: ViewSize,
    private val imageSource: UnaryFunction? = null
) : ViewFactory {

    /**
     * A null result from the loader is ignored, so the view keeps the placeholder.
     */
    private fun setDrawable(view: ImageView, drawable: Drawable?) {
        drawable?.let { view.setImageDrawable(it) }
    }

    /**
     * The width and height come from the size's dimension resources, and the margins from
     * getTopMargin and the bottom margin resource. The placeholder is set first, then replaced if
     * imageSource loads a drawable.
     */
    override fun createView(
        context: Context,
        type: ErrorStyle,
        isFeedback: Boolean
    ): View {
        val component = ImageView(context)
        val res = context.resources
        val params = FrameLayout.LayoutParams(
            res.getDimensionPixelSize(size.width),
            res.getDimensionPixelSize(size.height)
        )
        params.setMargins(0, getTopMargin(res, isFeedback), 0, res.getDimensionPixelSize(DimenRes.illustrationBottomMargin))
        component.layoutParams = params
        component.setImageDrawable(placeHolder)

        imageSource?.loadDrawable {
            setDrawable(component, it)
        }
        return component
    }

    // The top margin only applies to feedback screens.
    fun getTopMargin(res: Resources, isFeedback: Boolean) =
        res.getDimensionPixelSize(DimenRes.illustrationTopMargin).takeIf { isFeedback } ?: 0
}
