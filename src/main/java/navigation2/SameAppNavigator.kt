/*
 * Routes a same-app link to the navigation listener in the component config, or to the default
 * launcher when none is set.
 */
package navigation2

import android.net.Uri
import app.bridge.invoke.WebkitComponentConfig
import app.navigation4.WebNavigationListener
import com.quanerex.android.mivitra.component.navigation.NavigationTypeEnum

internal class SameAppNavigator(
    private val config: WebkitComponentConfig,
    private val defaultSameAppLauncher: WebNavigationListener
) : NavigationHandler {

    override val navigationType: NavigationTypeEnum = NavigationTypeEnum.SAME_APP

    override fun navigate(uri: Uri, shouldTrack: Boolean) {
        // apply returns the listener, so the default launcher runs only when the listener is null.
        config.componentNavigationConfig.navigationListener?.apply {
            onNavigate(uri, navigationType, shouldTrack)
        } ?: run {
            defaultSameAppLauncher.onNavigate(uri, navigationType, shouldTrack)
        }
    }
}
