package barcode

import android.graphics.Bitmap

/** Renders [data] as a square code image of [size] pixels. */
interface MaskStrategy {
    fun render(data: String, size: Int): Bitmap
}
