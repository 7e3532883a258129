package tracking4

import android.graphics.Bitmap
import app.logging.ContainerHolder
import app.logging.ErrorReporter
import app.mirazo.TrackingData
import app.web.intercept.AppInfoListener
import app.web.intercept.ImageHandler
import com.quanerex.android.mivitra.core.js.message.webappinfo.WebApplicationInfo
import java.net.MalformedURLException
import java.net.URL

// Tracks the current URL together with the web application info once both are known
internal class TrackingUrlReporter(
    private val trackingData: TrackingData<*> = ContainerHolder.trackingData,
    private val errorReporter: ErrorReporter? = null
) : ImageHandler, AppInfoListener {

    private var url: String? = null
    private var webApplicationInfo: WebApplicationInfo? = null

    // It may be possible that one call does not have yet the WebApplicationInfo
    // In this case, it will be called again from onAppInfo
    private fun sendTrackingData() {
        // Both values must be present before tracking, and whichever callback arrives last
        // triggers the call.
        val url = url ?: return
        val webApplicationInfo = webApplicationInfo ?: return

        try {
            // Every later image or app info call with both values present tracks again.
            trackingData.trackUrl(URL(url), webApplicationInfo.appName, webApplicationInfo.info)
        } catch (e: MalformedURLException) {
            // A URL the URL constructor rejects is reported, not thrown; with no errorReporter it
            // is dropped.
            errorReporter?.exception(
                    e,
                    String.format("URL protocol of '%s' is not valid.", this.url ?: "")
            )
        }
    }

    override fun onAppInfo(webApplicationInfo: WebApplicationInfo) {
        this.webApplicationInfo = webApplicationInfo
        sendTrackingData()
    }

    override suspend fun onImage(imgUrl: String?, icon: Bitmap?) {
        // A null imgUrl clears the stored url, which blocks tracking until a new one arrives.
        url = imgUrl
        sendTrackingData()
    }

}
