package app.bridge2

import app.web.intercept.AppInfoListener
import com.quanerex.android.mivitra.core.js.message.webappinfo.WebApplicationInfo
import webkit.config.TrackingInfo

// Forwards the WebAppInfo received from the bridge to the web app info provider.
class BridgeInfoForwarder(
    private val webAppInfoProvider: TrackingInfo,
) : AppInfoListener {
    /**
     * Each received info replaces the provider's tracking data, so the latest message wins.
     */
    override fun onAppInfo(webApplicationInfo: WebApplicationInfo) {
        webAppInfoProvider.update(webApplicationInfo)
    }
}
