/*
 * Keeps a fixed-size ARGB_8888 bitmap with one Canvas bound to it, draws rectangles and other
 * bitmaps onto it, and encodes it as bytes. Each draw goes through that canvas and sets dirty.
 * Paints come from a per-color cache. Encoding runs toPngBytes to toBytes to writeImage, which
 * compresses the bitmap in a format parsed from its name.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.math.MathUtils
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.util.Locale

open class BitmapCanvas(
    val width: Int,
    val height: Int
) {
    /**
     * Set to true by every drawBitmap and paintFromCache call; nothing here resets it.
     */
    var dirty = false
    private var bitmap: Bitmap
    private var canvas: Canvas
    /**
     * Holds one Paint per ARGB color. Style and stroke width are rewritten on each lookup, so a
     * Paint returned earlier changes with the next call for the same color.
     */
    private val paintCache = mutableMapOf<Int, Paint>()

    init {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas = createCanvas(bitmap)
    }

    fun createCanvas(image: Bitmap) = Canvas(image)

    fun paintFromCache(
        color: Int,
        paintStyle: Paint.Style = Paint.Style.FILL,
        strokeWidth: Double = 1.0
    ): Paint {
        dirty = true

        var paint = paintCache[color]
        if (paint == null) {
            paint = Paint()
            paint.color = color
            paintCache[color] = paint
        }

        if (paint.style != paintStyle) {
            paint.style = paintStyle
        }

        paint.strokeWidth = strokeWidth.toFloat()
        return paint
    }

    open fun drawBitmap(img: Bitmap, x: Int, y: Int) {
        dirty = true
        canvas.drawBitmap(img, x.toFloat(), y.toFloat(), null)
    }

    /**
     * Null or empty input draws nothing. Bytes that fail to decode also draw nothing, because
     * decodeByteArray then returns null.
     */
    fun drawEncodedBytes(bytesArray: ByteArray?, x: Int, y: Int) {
        if (bytesArray != null && bytesArray.isNotEmpty()) {
            val bitmap = BitmapFactory.decodeByteArray(bytesArray, 0, bytesArray.size)
            bitmap?.let { drawBitmap(it, x, y) }
        }
    }

    /**
     * w and h are extents, so x=2, w=3 gives a right edge of 5. The fill paint from the cache also
     * sets dirty.
     */
    open fun drawRect(x: Int, y: Int, w: Int, h: Int, color: Int) {
        canvas.drawRect(Rect(x, y, x + w, y + h), paintFromCache(color))
    }

    /**
     * Passes an empty format name, which parseFormat turns into PNG.
     */
    open fun toPngBytes(): ByteArray {
        return toBytes("")
    }

    open fun toBytes(format: String): ByteArray {
        val bo = ByteArrayOutputStream()
        writeImage(bo, format)
        return bo.toByteArray()
    }

    open fun getImage(): Any = bitmap

    // Unknown format names fall back to PNG.
    private fun parseFormat(format: String?) =
        runCatching { Bitmap.CompressFormat.valueOf(format!!.uppercase(Locale.ROOT)) }
            .getOrDefault(Bitmap.CompressFormat.PNG)

    /**
     * Quality is clamped to 0..100 before compress, so 150 becomes 100 and -5 becomes 0.
     */
    open fun writeImage(
        destination: OutputStream,
        format: String = "PNG",
        quality: Int = 100
    ) {
        bitmap.compress(
            parseFormat(format),
            MathUtils.clamp(quality.toFloat(), 0f, 100f).toInt(),
            destination
        )
    }

    companion object {
        /**
         * Holds the name of each CompressFormat constant, the same names parseFormat accepts in
         * any letter case.
         */
        @JvmField
        val formatNames = Bitmap.CompressFormat.values()
            .map { it.name }.toTypedArray()
    }

}
