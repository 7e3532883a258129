package webkit3

import android.graphics.Bitmap
import app.logging5.Logger2
import app.web.intercept.ImageHandler

class WebkitPageLoadListener(private val webkitLogger: Logger2) : ImageHandler {

    /**
     * Logs that loading of the given URL has started.
     *
     * @param url The URL being loaded.
     * @param bitmap The bitmap passed with the event; not used.
     */
    override suspend fun onImage(url: String?, bitmap: Bitmap?) {
        // This runs for every image event; the bitmap is ignored and only the URL is logged.
        webkitLogger.info(
            "Started loading the URL $url."
        )
    }
}
