package launcher

import android.app.Activity
import android.content.ActivityNotFoundException
import androidx.browser.customtabs.CustomTabsIntent
import com.quanerex.android.mivitra.inappbrowser.error.EmptyUrlInAppBrowserException
import com.quanerex.android.mivitra.inappbrowser.error.InAppBrowserException
import com.quanerex.android.mivitra.inappbrowser.error.InvalidUrlInAppBrowserException
import com.quanerex.android.mivitra.inappbrowser.error.MissingBrowserInAppBrowserException
import config.InAppBrowserConfig
import handler.InAppBrowserBehaviourHandler
import urls.asUri
import urls.isValidUrl

/**
 * Opens the configured page in a custom tab. Written from its callers (InAppBrowserActivity and
 * the in-app browser's module): each failure is one of the in-app browser's errors.
 */
class InAppBrowserLauncher(
    private val browserConfig: InAppBrowserConfig,
    private val behaviourHandler: InAppBrowserBehaviourHandler
) {
    @Throws(InAppBrowserException::class)
    fun launch(activity: Activity) {
        val url = browserConfig.parameters().url
        if (url.isNullOrBlank()) throw EmptyUrlInAppBrowserException()
        if (!url.isValidUrl()) throw InvalidUrlInAppBrowserException()
        try {
            CustomTabsIntent.Builder().build().launchUrl(activity, url.asUri())
        } catch (e: ActivityNotFoundException) {
            throw MissingBrowserInAppBrowserException()
        }
    }
}
