package com.quanerex.android.pdfviewer

import android.os.Looper
import com.quanerex.android.pdfviewer.utils.saveAsPng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The viewer's image mode (mime_type=image) renders the downloaded PDF into one PNG through
 * PdfRenderer. Robolectric has no PDF engine (PdfRenderer's and PdfDocument's natives are absent),
 * so only the failure path runs here: it reaches the error callback on the main thread, where the
 * viewer falls back to showing the PDF itself.
 */
@RunWith(RobolectricTestRunner::class)
class PdfImageModeTest {

    @Test
    fun fileThatCannotBeRenderedReachesTheErrorCallbackOnTheMainThread() {
        val context = RuntimeEnvironment.getApplication()
        val notPdf = File(context.cacheDir, "statement.pdf").apply { writeText("<html>not a pdf</html>") }

        var png: File? = null
        var error: Throwable? = null
        var onMain = false
        notPdf.saveAsPng(context.cacheDir, "statement.pdf", { png = it }, {
            error = it
            onMain = Looper.myLooper() == Looper.getMainLooper()
        })
        val deadline = System.currentTimeMillis() + 60_000
        while (png == null && error == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertNotNull(error)
        assertNull(png)
        assertEquals(true, onMain)
        assertFalse(File(context.cacheDir, "statement.png").exists())
    }
}
