/*
 * Crops a bitmap to a circle on a square whose side is the input's larger dimension. The input is
 * drawn centred through a clamping shader, so uncovered parts of the square repeat its edge
 * pixels. Only the anti-aliased circle is painted. The input is recycled, so callers must not use
 * it afterwards.
 */
package com.quanerex.android.everest_canvas.core.base.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import size.Size
import bitmaps.bitmapConfig
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Transformation that draws the bitmap into a circle whose diameter is the larger side of the input,
 * using [android.graphics.Shader.TileMode.CLAMP] to fill the area outside the input with its edge pixels.
 */
class CircleClampTransformation : Transformation {

    private val className: String = CircleClampTransformation::class.java.name

    override fun key(): String = className

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        return withContext(Dispatchers.Default) {
            val paint =
                    Paint(
                            Paint.ANTI_ALIAS_FLAG or
                                    Paint.FILTER_BITMAP_FLAG
                    )

            // This holds the diameter, and r is the actual radius.
            val radius = max(input.width, input.height)
            val r = radius / 2f

            val output = Bitmap.createBitmap(radius, radius, input.bitmapConfig)

            val shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

            // Centres the input. A 200x100 input gives r 100, tx 0 and ty 50, so its rows land at
            // 50-149 and clamped edge rows fill the space above and below.
            val tx = r - input.width / 2f
            val ty = r - input.height / 2f

            val matrix = Matrix()
            matrix.setTranslate(tx, ty)
            shader.setLocalMatrix(matrix)

            paint.shader = shader
            val canvas = Canvas(output)
            canvas.drawCircle(r, r, r, paint)

            input.recycle()

            output
        }
    }

    /**
     * All instances are equal, which matches the constant key.
     */
    override fun equals(other: Any?): Boolean {
        return other is CircleClampTransformation
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    companion object
}
