/*
 * Returns a blurred copy of a bitmap at its original size. transform moves the work to the default
 * dispatcher, and blur halves the bitmap, box-blurs its pixel array and scales the result back up.
 * applyBoxBlur gives each available processor one coroutine for a band of rows. Each coroutine
 * calls averagePixel and writes only its own rows of the output array.
 */
package com.quanerex.android.everest_canvas.core.base.transform

import android.graphics.Bitmap
import size.Size
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BlurTransformation(private val radius: Int) : Transformation {

    /**
     * The radius is part of the key, so blurs with different radii get different keys.
     */
    override fun key(): String = "${BlurTransformation::class.java.name}-$radius"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        return withContext(Dispatchers.Default) {
            blur(input, radius)
        }
    }

    private suspend fun applyBoxBlur(pixels: IntArray, width: Int, height: Int, radius: Int): IntArray {
        val outputPixels = IntArray(pixels.size)
        val numCores = Runtime.getRuntime().availableProcessors()
        // When height is below the core count this is 0 and the last chunk takes every row. For
        // example, a height of 10 on 4 cores gives the rows 0-1, 2-3, 4-5 and 6-9.
        val chunkHeight = height / numCores

        // coroutineScope returns only after every launched chunk finishes, so outputPixels is
        // complete when it is returned.
        coroutineScope {
            repeat(numCores) { coreIndex ->
                launch(Dispatchers.Default) {
                    // The last chunk also takes the rows left over by the integer division.
                    val startY = coreIndex * chunkHeight
                    val endY = if (coreIndex == numCores - 1) height else startY + chunkHeight

                    for (y in startY until endY) {
                        for (x in 0 until width) {
                            outputPixels[y * width + x] = averagePixel(pixels, width, height, x, y, radius)
                        }
                    }
                }

            }
        }

        return outputPixels
    }

    /**
     * Blurring at half size cuts the window work per pixel by about four, and the final upscale
     * softens the result further. The input bitmap is not recycled here.
     */
    private suspend fun blur(bitmap: Bitmap, radius: Int): Bitmap {
        val originalWidth = bitmap.width
        val originalHeight = bitmap.height

        // Integer halving gives 0 for a 1-pixel side, which createScaledBitmap rejects; each
        // scaled side is kept at least 1.
        val scaledBitmap =
                Bitmap.createScaledBitmap(bitmap, maxOf(1, originalWidth / 2), maxOf(1, originalHeight / 2), true)
        // setPixels needs a mutable bitmap, so the pixels are written into a mutable copy.
        val blurredBitmap = scaledBitmap.copy(scaledBitmap.config ?: Bitmap.Config.ARGB_8888, true)
        val pixels = IntArray(scaledBitmap.width * scaledBitmap.height)

        scaledBitmap.getPixels(pixels, 0, scaledBitmap.width, 0, 0, scaledBitmap.width, scaledBitmap.height)
        val blurredPixels = applyBoxBlur(pixels, scaledBitmap.width, scaledBitmap.height, radius)
        blurredBitmap.setPixels(blurredPixels, 0, scaledBitmap.width, 0, 0, scaledBitmap.width, scaledBitmap.height)

        return Bitmap.createScaledBitmap(blurredBitmap, originalWidth, originalHeight, true)
    }

    private fun averagePixel(pixels: IntArray, width: Int, height: Int, x: Int, y: Int, radius: Int): Int {
        var redSum = 0
        var greenSum = 0
        var blueSum = 0
        var alphaSum = 0
        var count = 0

        // Reads only the unblurred source array, so each output pixel is the plain mean of its
        // square window, clipped at the bitmap edges. With radius 1, the corner pixel (0,0)
        // averages 4 pixels and an interior pixel averages 9.
        for (dx in -radius..radius) {
            for (dy in -radius..radius) {
                val nx = x + dx
                val ny = y + dy
                if (nx in 0 until width && ny in 0 until height) {
                    val pixel = pixels[ny * width + nx]
                    redSum += (pixel shr 16) and 0xFF
                    greenSum += (pixel shr 8) and 0xFF
                    blueSum += pixel and 0xFF
                    alphaSum += (pixel shr 24) and 0xFF
                    count++
                }
            }
        }

        // For a non-negative radius the centre pixel is always in range, so count is at least 1.
        val redAvg = redSum / count
        val greenAvg = greenSum / count
        val blueAvg = blueSum / count
        val alphaAvg = alphaSum / count

        return (alphaAvg shl 24) or (redAvg shl 16) or (greenAvg shl 8) or blueAvg
    }
}
