/*
 * Opens a URL in the in-app browser by wrapping it as the url query parameter of an app-scheme
 * in-app-browser URI and starting BaseActivity with that URI. open parses the URL, starts the
 * Activity, tracks the navigation when asked and a tracker exists, and returns the outcome. Before
 * wrapping, the URL is percent-decoded up to three times and then encoded once, so a link encoded
 * several times ends up encoded exactly once.
 */
package app.navigation4

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import app.activities.BaseActivity
import app.bridge.invoke.WebkitComponentConfig
import app.intent2.PackageIntent
import app.webkit.config.WebkitComponentAppConfig
import com.quanerex.android.mivitra.component.navigation.NavigationTypeEnum
import java.net.URLEncoder

/**
 * Builds an in-app browser URI and opens it in the in-app browser activity.
 */
class InAppBrowserLauncher(
    private val context: Context,
    private val config: WebkitComponentConfig,
    private val appConfig: WebkitComponentAppConfig
) {

    val navigationType: NavigationTypeEnum get() = NavigationTypeEnum.IN_APP_BROWSER

    fun open(url: String, shouldTrackNavigation: Boolean): NavigationResult {
        val tracker = config.componentNavigationConfig.navigationTracker
        val browserUri = Uri.parse(url)
        return try {
            context.startActivity(createIntent(browserUri))
            // Tracking happens only after a successful start, so a failed start is never tracked.
            if (shouldTrackNavigation && tracker != null) {
                tracker.trackNavigation(browserUri, navigationType)
            }
            NavigationResult.Success(navigationType)
        } catch (e: ActivityNotFoundException) {
            NavigationResult.Error(navigationType, e)
        }
    }

    fun createIntent(uri: Uri): PackageIntent =
        PackageIntent(context).apply {
            data = buildInAppBrowserUri(uri)
            setClass(context, BaseActivity::class.java)
        }

    fun buildInAppBrowserUri(uri: Uri): Uri {
        val appSchema = appConfig.appSchema
        var url = uri.toString()
        // Undo repeated percent-encoding, up to a fixed number of passes
        var depth = MAX_ENCODED_DEPTH
        // For example, %2520 decodes to %20 and then to a space, after which the loop stops
        // because no %XX remains; any %XX still present after three passes is kept.
        while (containsEncodedChars(url) && depth > 0) {
            url = Uri.decode(url)
            depth--
        }

        // URLEncoder escapes characters such as : / ? = and turns spaces into +, so the whole URL
        // fits into a single query value.
        val escaped = URLEncoder.encode(url, "utf-8")
        val inBrowserUrl = "%s://in-app-browser/?url=%s".format(appSchema, escaped)
        return Uri.parse(inBrowserUrl)
    }

    fun containsEncodedChars(value: String): Boolean =
        Regex(CONTAINS_ENCODED_CHARS_REGEX).containsMatchIn(value)

    companion object {
        private const val MAX_ENCODED_DEPTH = 3
        private const val CONTAINS_ENCODED_CHARS_REGEX = "%[0-9a-fA-F]{2}"
    }
}
