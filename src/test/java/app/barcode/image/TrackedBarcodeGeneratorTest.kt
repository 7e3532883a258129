/*
 * Checks TrackedBarcodeGenerator against the QRCode library's own matrix, pixel by pixel, and
 * records each track it sends through a Tracker that only lists names and attributes. Success,
 * failure and the QR fragment's rendered size are covered in turn.
 */
package app.barcode.image

import android.graphics.Color
import app.tracking.config.TrackConfig
import app.tracking.config.Tracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import qrcode.QRCode

@RunWith(RobolectricTestRunner::class)
class TrackedBarcodeGeneratorTest {

    private val tracks = mutableListOf<Pair<String, Map<String, Any>>>()
    private val recorder = object : Tracker {
        override fun track(trackData: TrackConfig, value: String?) {
            tracks += trackData.trackName to trackData.attributes
        }
    }

    @Test
    fun aUrlBecomesACentredCodeOfTheRequestedSizeWithTheLibrarysModules() {
        val url = "https://www.mplay.example/legal"
        // A size of 300 together with an origin is passed, and the recorder replaces the real
        // tracker.
        val bitmap = TrackedBarcodeGenerator(300, "settings", tracker = recorder).loadBitmap(url)!!

        assertEquals(300, bitmap.width)
        assertEquals(300, bitmap.height)
        val matrix = QRCode(url).rawData
        // Integer division: for a 29-module matrix, each module is 10 pixels and the code spans
        // 290 pixels.
        val module = 300 / matrix.size
        // Centres the code; in the 29-module example, 150 − 145 leaves a 5-pixel margin.
        val offset = 150 - matrix.size * module / 2
        for (row in matrix.indices) for (col in matrix.indices) {
            val expected = if (matrix[row][col].dark) Color.BLACK else Color.WHITE
            // Samples each module at its centre so that edge pixels can't blur the check.
            assertEquals(expected, bitmap.getPixel(offset + col * module + module / 2, offset + row * module + module / 2))
        }
        // The margin left by centring stays white.
        assertEquals(Color.WHITE, bitmap.getPixel(0, 0))
        assertEquals(listOf("/barcode_image_generator/init", "/barcode_image_generator/success"), tracks.map { it.first })
        // The init track carries the data, both sizes, the type and the origin given to the
        // constructor.
        assertEquals(mapOf("data" to url, "height" to 300, "width" to 300, "type" to "qr", "from" to "settings"), tracks[0].second)
    }

    @Test
    fun dataTooLongForACodeGivesNullAndAFailureTrack() {
        // 5000 characters are more than a QR code can hold, so generation fails.
        assertNull(TrackedBarcodeGenerator(300, "settings", tracker = recorder).loadBitmap("x".repeat(5000)))
        assertEquals("/barcode_image_generator/fail", tracks.last().first)
        assertNotNull(tracks.last().second["message"])
    }

    @Test
    fun theQrPageShowsTheSitesLegalWebAsACode() {
        val fragment = qr2.QrFragment()
        org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val qr = fragment.requireView().findViewById<com.quanerex.android.mplay_tv.app.uicomponents.component.qr.QrComponent>(com.quanerex.android.mplay_tv.R.id.qr)
        val bitmap = (qr.binding!!.image.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        // The bitmap's width must equal 21 converted to pixels by DimensionConverter for the
        // component's context.
        val size = galteren.DimensionConverter.toPixels(qr.context, 21)
        assertEquals(size, bitmap.width)
    }
}
