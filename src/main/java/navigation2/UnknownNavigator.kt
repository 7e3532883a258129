/*
 * Fallback for links of unknown type: it opens the URI with a plain ACTION_VIEW intent and, when
 * asked and a tracker exists, records it as UNKNOWN.
 */
package navigation2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.bridge.invoke.WebkitComponentConfig
import com.quanerex.android.mivitra.component.navigation.NavigationTypeEnum

internal class UnknownNavigator(
    private val context: Context,
    private val config: WebkitComponentConfig
) : NavigationHandler {

    override val navigationType: NavigationTypeEnum
        get() = NavigationTypeEnum.UNKNOWN

    override fun navigate(uri: Uri, shouldTrack: Boolean) {
        val navigationTracker = config.componentNavigationConfig.navigationTracker
        val returnIntent = Intent(Intent.ACTION_VIEW, uri)
        context.startActivity(returnIntent)
        // Tracking runs only after startActivity returns, so a launch that throws is not tracked.
        if (shouldTrack) {
            navigationTracker?.track(uri, navigationType)
        }
    }
}
