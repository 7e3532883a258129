/*
 * Clips the view's drawing to a rounded rectangle that covers the whole view. Each onDraw builds a
 * new path from the current width, height and the shared cornerRadius, clips the canvas, marks the
 * view as clipped, and then lets the superclass draw the image inside that clip.
 */
package com.quanerex.android.advertising.adn.presentation.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import units.dp

internal class RoundedCornersImageView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatImageView(context, attrs, defStyle) {

    // Becomes true on the first draw and is never set back to false.
    var clipped: Boolean = false
        private set

    override fun onDraw(canvas: Canvas) {
        val path = Path().apply {
            addRoundRect(
                RectF(
                    0f,
                    0f,
                    width.toFloat(),
                    height.toFloat(),
                ),
                cornerRadius,
                cornerRadius,
                Path.Direction.CW,
            )
        }
        // The clip must come before super.onDraw, or the image is drawn with square corners.
        canvas.clipPath(path)
        clipped = true
        super.onDraw(canvas)
    }

    companion object {
        /**
         * This value is shared by every instance, so changing it affects all of them on their next
         * draw.
         */
        var cornerRadius: Float = 8.dp
    }
}
