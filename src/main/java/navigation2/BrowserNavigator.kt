/*
 * Opens the target held in a link's "url" query parameter in an external app through an
 * ACTION_VIEW intent, but only when UrlUtils reports it as an http URI. When tracking is requested
 * and a tracker is configured, it records the original link, not the extracted target.
 */
package navigation2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.bridge.invoke.WebkitComponentConfig
import com.quanerex.android.mivitra.component.navigation.NavigationTypeEnum
import com.quanerex.android.mivitra.utils.UrlUtils

internal class BrowserNavigator(
    private val context: Context,
    private val config: WebkitComponentConfig
) : NavigationHandler {

    override val navigationType: NavigationTypeEnum
        get() = NavigationTypeEnum.BROWSER

    override fun navigate(uri: Uri, shouldTrack: Boolean) {
        val urlParameter = uri.getQueryParameter("url")
        val navigationTracker = config.componentNavigationConfig.navigationTracker
        urlParameter?.let { urlExtra ->
            val targetUri = UrlUtils.parseUri(urlExtra)
            // A missing parameter or a non-http target does nothing, not even tracking.
            if (UrlUtils.isHttpUri(targetUri)) {
                val returnIntent = Intent(Intent.ACTION_VIEW, targetUri)
                context.startActivity(returnIntent)
                if (shouldTrack) {
                    navigationTracker?.track(uri, navigationType)
                }
            }
        }
    }
}
