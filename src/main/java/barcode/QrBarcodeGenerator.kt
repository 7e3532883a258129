package barcode

import android.graphics.Bitmap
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
        val matrix = qrCode.c()
        // size of one module so the code fits the requested size
        val moduleSize = size / matrix.size

        val bitmapCanvas = qrCode.b()
                .h(moduleSize = moduleSize, data = matrix)

        val finalCanvas: kJ.a_2
        // Resize only when the flag allows it and the rendered canvas does not already match the
        // requested size.
        if (FeatureFlagChecker.isFeatureEnabledSync(KEY_RESIZE, FEATURE_FLAG_DEFAULT) &&
                bitmapCanvas.g() != size) {
            val floatImage = qrCode.a().a(size, size)
            // Centers the code in the new canvas. With size 300 and a 290 wide canvas, x and y are
            // 150 - 145 = 5.
            val offset = (size / 2)
            val x = (offset - (bitmapCanvas.g() / 2))
            val y = (offset - (bitmapCanvas.g() / 2))
            floatImage.c(bitmapCanvas.e(), x, y)
            finalCanvas = floatImage
        } else {
            finalCanvas = bitmapCanvas
        }

        val outputStream = ByteArrayOutputStream()
        finalCanvas.m(outputStream)
        return finalCanvas.h() as Bitmap
    }
}
