/*
 * Hands out barcode bitmap loaders that report every render attempt to tracking.
 */
package app.barcode.image

object BarcodeGeneratorFactory {
    fun create(barcodeFormat: Int, from: String): BitmapLoader {
        return TrackedBarcodeGenerator(barcodeFormat, from)
    }
}
