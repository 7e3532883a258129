/*
 * Forwards each received app info first to the issue tracker and then to the optional
 * TrackingInfo. When no TrackingInfo was supplied, the second step is skipped.
 */
package webkit.bridge

import app.web.intercept.AppInfoListener
import com.quanerex.android.mivitra.core.js.message.webappinfo.WebApplicationInfo
import webkit.config.TrackingInfo
import tracking.WebkitIssueTracker

class WebAppInfoTrackingListener constructor(val webkitIssueTracker: WebkitIssueTracker, val listener: TrackingInfo? = null) : AppInfoListener {
    override fun onAppInfo(webApplicationInfo: WebApplicationInfo) {
        webkitIssueTracker.trackAppInfo(webApplicationInfo)
        listener?.trackAppInfo(webApplicationInfo)
    }
}
