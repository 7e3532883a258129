/*
 * Starts an Activity for a resolved URI. It records the navigation and its type only when tracking
 * is requested and a navigation tracker is configured.
 */
package app.navigation4

import android.content.Context
import android.net.Uri
import app.bridge.invoke.WebkitComponentConfig
import app.intent2.PackageIntent
import com.quanerex.android.mivitra.component.navigation.NavigationTypeEnum

/**
 * [WebNavigationListener] that starts a resolved deep-link URI in an Activity.
 */
class ActivityNavigator(
    private val context: Context,
    private val config: WebkitComponentConfig
) : WebNavigationListener {

    override fun onNavigate(uri: Uri, navigationTypeEnum: NavigationTypeEnum, shouldTrackNavigation: Boolean) {
        val navigationTracker = config.componentNavigationConfig.navigationTracker
        context.startActivity(PackageIntent(context, uri))

        // Tracking runs only after startActivity returns, so an exception thrown while starting
        // the Activity skips it.
        if (shouldTrackNavigation && navigationTracker != null) {
            navigationTracker.trackNavigation(uri, navigationTypeEnum)
        }
    }
}
