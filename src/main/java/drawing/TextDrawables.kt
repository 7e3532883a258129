/*
 * Paints a short text in the theme's primary text colour, centred in the drawable's current
 * bounds. The width and height given only set the intrinsic size, so a view that gives other
 * bounds still gets the text centred in them.
 */
package drawing

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.quanerex.android.mplay_tv.R

/**
 * Drawables that show a short text (initials, "+3") centred in a box of a given size.
 */
object TextDrawables {

    /**
     * textWidth becomes the drawable's width and textHeight its height, in the constructor's
     * order.
     */
    fun drawText(text: String, context: Context, textSize: Float, textHeight: Int, textWidth: Int): Drawable =
        TextDrawable(text, textSize, textWidth, textHeight, ContextCompat.getColor(context, R.color.andes_text_primary))

    private class TextDrawable(
        private val text: String,
        textSize: Float,
        private val width: Int,
        private val height: Int,
        color: Int,
    ) : Drawable() {

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.textSize = textSize
            this.color = color
            // With CENTER alignment, the x passed to drawText is the middle of the text.
            textAlign = Paint.Align.CENTER
        }

        override fun draw(canvas: Canvas) {
            val box = bounds
            // ascent is negative and descent positive, so subtracting their half-sum from the
            // centre puts the glyphs' middle there. For example, centre 50, ascent -30 and descent
            // 10 give a baseline of 60.
            val baseline = box.exactCenterY() - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(text, box.exactCenterX(), baseline, paint)
        }

        override fun getIntrinsicWidth() = width

        override fun getIntrinsicHeight() = height

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
