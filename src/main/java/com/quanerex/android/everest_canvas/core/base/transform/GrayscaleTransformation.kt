/*
 * Returns a desaturated copy of the bitmap at the same size by drawing it through a
 * zero-saturation colour filter, then recycles the input. Unlike the blur, it runs on the caller's
 * dispatcher.
 */
package com.quanerex.android.everest_canvas.core.base.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import size.Size

class GrayscaleTransformation : Transformation {

    override fun key(): String = GrayscaleTransformation::class.java.name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {

        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        paint.colorFilter = grayscaleFilter

        val output = Bitmap.createBitmap(
                input.width, input.height, input.config ?: Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(output)

        canvas.drawBitmap(input, 0f, 0f, paint)

        input.recycle()
        return output
    }

    companion object {
        /**
         * This single filter instance is shared by every call on every instance.
         */
        private val grayscaleFilter =
                ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
    }
}
