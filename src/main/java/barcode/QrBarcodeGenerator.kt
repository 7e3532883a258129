/*
 * Renders a QR code for a string as an ARGB bitmap close to the requested side length. QRCode
 * builds the module matrix, and each module is painted as a square block of moduleSize pixels.
 * When the remote resize flag is on and the code does not fill size exactly, the code is centred
 * on a white canvas of exactly size; otherwise the bitmap is just the code's own side.
 */
package barcode

import android.graphics.Bitmap
import android.graphics.Color
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import java.io.ByteArrayOutputStream
import qrcode.QRCode

class QrBarcodeGenerator : MaskStrategy {

    companion object {
        private const val KEY_RESIZE = "is_barcode_img_generator_resize"
        private const val FEATURE_FLAG_DEFAULT = true
    }

    override fun render(data: String, size: Int): Bitmap {

        val qrCode = QRCode(data)
        val matrix = qrCode.rawData
        // size of one module so the code fits the requested size
        val moduleSize = size / matrix.size
        // The library draws through java.awt, so the modules are painted onto an android bitmap here.
        val side = matrix.size * moduleSize

        // Example: size 300 with a 29-module matrix gives moduleSize 10 and side 290; with the
        // flag on, the canvas is 300 and x = y = 150 - 145 = 5, a 5-pixel white margin; with it
        // off, the canvas is 290. If size is below the matrix width, moduleSize and side are 0 and
        // no module is drawn.
        val canvasSize: Int
        var x = 0
        var y = 0
        if (FeatureFlagChecker.isFeatureEnabledSync(KEY_RESIZE, FEATURE_FLAG_DEFAULT) &&
                side != size) {
            canvasSize = size
            val offset = (size / 2)
            x = (offset - (side / 2))
            y = (offset - (side / 2))
        } else {
            canvasSize = side
        }
        // Pixel i is at column i % canvasSize and row i / canvasSize; subtracting the offset maps
        // it into code space, and anything outside [0, side) stays white margin.
        val pixels = IntArray(canvasSize * canvasSize) { i ->
            val px = i % canvasSize - x
            val py = i / canvasSize - y
            if (px in 0 until side && py in 0 until side && matrix[py / moduleSize][px / moduleSize].dark) Color.BLACK else Color.WHITE
        }
        val finalCanvas = Bitmap.createBitmap(pixels, canvasSize, canvasSize, Bitmap.Config.ARGB_8888)

        val outputStream = ByteArrayOutputStream()
        finalCanvas.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        return finalCanvas
    }
}
