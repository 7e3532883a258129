/*
 * Renders barcode bitmaps and reports each attempt to a tracker. It sends an init event with the
 * data, format and origin, then either a success event or a failure event with the exception
 * message. The render strategy and the tracker have defaults but can be passed in.
 */
package app.barcode.image

import android.graphics.Bitmap
import app.barcode.BarcodeFailureRequest
import app.barcode.BarcodeInitRequest
import app.barcode.BarcodeSuccessRequest
import app.tracking.config.Tracker
import barcode.MaskStrategy
import barcode.mask.MaskHelperFactory
import barcode.mask.SensitiveDataMaskProvider
import com.quanerex.android.barcode_img_generator.barcodeimagegenerator.framework.melidata.core.TrackerAdapter

class TrackedBarcodeGenerator(
    private val barcodeFormat: Int,
    private val from: String,
    private val qrCodeGenerator: MaskStrategy = MaskHelperFactory.createStrategy(),
    private val tracker: Tracker = TrackerAdapter(SensitiveDataMaskProvider.createMaskHelper())
) : BitmapLoader {
    override fun loadBitmap(data: String): Bitmap? {
        return try {
            tracker.track(BarcodeInitRequest(data, barcodeFormat, from))
            val bitmap = qrCodeGenerator.render(data, barcodeFormat)
            tracker.track(BarcodeSuccessRequest())
            bitmap
        } catch (e: Exception){
            // Any exception ends here, including one thrown by the init track call, and the caller
            // gets null instead.
            tracker.track(BarcodeFailureRequest(e.message))
            null
        }
    }
}
