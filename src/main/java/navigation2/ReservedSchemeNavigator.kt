/*
 * Passes a link with a reserved scheme to whichever app handles it, then tracks it as
 * RESERVED_SCHEME when asked and a tracker exists.
 */
package navigation2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.bridge.invoke.WebkitComponentConfig
import com.quanerex.android.mivitra.component.navigation.NavigationTypeEnum

internal class ReservedSchemeNavigator(
    private val context: Context,
    private val config: WebkitComponentConfig
) : NavigationHandler {

    override val navigationType: NavigationTypeEnum
        get() = NavigationTypeEnum.RESERVED_SCHEME

    override fun navigate(uri: Uri, shouldTrack: Boolean) {
        val navigationTracker = config.componentNavigationConfig.navigationTracker
        // No type or category is set, so Android resolves the handler from the URI alone.
        val returnIntent = Intent(Intent.ACTION_VIEW).apply { data = uri }
        context.startActivity(returnIntent)
        if (shouldTrack) {
            navigationTracker?.track(uri, navigationType)
        }
    }
}
