/*
 * Hands a link to the host app instead of opening it directly. The whole URI is wrapped as the
 * "deeplink" parameter of a cross-link URI on the app's own scheme, tagged with from=webkit, and
 * launched through PackageIntent.
 */
package navigation2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.bridge.invoke.WebkitComponentConfig
import app.intent2.PackageIntent
import app.webkit.config.WebkitComponentAppConfig
import com.quanerex.android.mivitra.component.navigation.NavigationTypeEnum

internal class CrossLinkNavigator(
    private val context: Context,
    private val config: WebkitComponentConfig,
    private val appConfig: WebkitComponentAppConfig
) : NavigationHandler {

    override val navigationType: NavigationTypeEnum
        get() = NavigationTypeEnum.SAFE

    override fun navigate(uri: Uri, shouldTrack: Boolean) {
        val navigationTracker = config.componentNavigationConfig.navigationTracker
        val apiUri = Uri.Builder()
            .scheme(appConfig.appSchema)
            .authority("cross-link")
            .appendQueryParameter(
                "deeplink",
                uri.toString()
            ).appendQueryParameter("from", "webkit")
            .build()

        val returnIntent = PackageIntent(context, apiUri)
        // NEW_TASK lets the launch work from a context that may not be an Activity.
        returnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(returnIntent)
        if (shouldTrack) {
            navigationTracker?.track(
                uri,
                navigationType
            )
        }
    }
}
