/*
 * Writes a fixed info line through the given logger whenever app info arrives. The
 * WebApplicationInfo contents are not used.
 */
package webkit.bridge

import applogging.Logger2
import app.web.intercept.AppInfoListener
import com.quanerex.android.mivitra.core.js.message.webappinfo.WebApplicationInfo

class LoggingWebAppInfoListener(private val webkitLogger: Logger2) :
        AppInfoListener {

    override fun onAppInfo(webApplicationInfo: WebApplicationInfo) {
        webkitLogger.info("Successfully connected with Bridge JS.")
    }
}
