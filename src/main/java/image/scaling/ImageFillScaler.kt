/*
 * Scales an ImageView's drawable so it covers the whole view and aligns it to the top-right
 * corner. After bind, each layout change recomputes the image matrix, and unbind removes that same
 * listener.
 */
package image.scaling

import android.graphics.Matrix
import android.view.View
import android.widget.ImageView

object ImageFillScaler {

    private val layoutListener = View.OnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        fitImageToView(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
    }

    fun fitImageToView(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Throws ClassCastException for non-ImageView views, so the listener must only be attached
        // through bind; the old bounds are unused, and the current width and height are read
        // instead.
        val imageView = view as ImageView
        val drawable = imageView.drawable ?: return

        val viewWidth = imageView.width.toFloat()
        val viewHeight = imageView.height.toFloat()

        val drawableWidth = drawable.intrinsicWidth.toFloat()
        val drawableHeight = drawable.intrinsicHeight.toFloat()

        // The larger ratio makes the image fill both axes and crop the other one, e.g. a 100x100
        // view with a 200x100 drawable gives max(0.5, 1) = 1.
        val scale = maxOf(viewWidth / drawableWidth, viewHeight / drawableHeight)

        val matrix = Matrix()
        matrix.setScale(scale, scale)

        val scaledWidth = drawableWidth * scale
        // Negative when the width overflows, pulling the image left so right edges meet: the
        // 200-wide result above gets dx = -100, while dy 0 keeps the top aligned.
        val dx = viewWidth - scaledWidth
        val dy = 0f

        matrix.postTranslate(dx, dy)
        imageView.imageMatrix = matrix
    }

    fun bind(imageView: ImageView) {
        // imageMatrix only takes effect with the MATRIX scale type.
        imageView.scaleType = ImageView.ScaleType.MATRIX
        imageView.addOnLayoutChangeListener(layoutListener)
    }

    fun unbind(view: ImageView?) {
        view?.removeOnLayoutChangeListener(layoutListener)
    }
}
