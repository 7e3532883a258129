/*
 * Image handler that only logs the requested URL at info level; the bitmap is ignored, and nothing
 * is logged when logSink is null.
 */
package image.logging

import android.graphics.Bitmap
import app.bridge.invoke.WebkitComponentLogger
import app.web.intercept.ImageHandler

/**
 * Logger for the image loading state.
 */
class ImageLoadLogger(
    private val loggerConfig: WebkitComponentLogger
): ImageHandler {
    companion object
    override suspend fun onImage(url: String?, bitmap: Bitmap?) {
        loggerConfig.logSink?.info(String.format("Started loading the URL %s.", url))
    }
}
