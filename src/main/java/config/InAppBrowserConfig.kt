package config

import android.content.Context
import android.net.Uri

/**
 * The in-app browser's configuration, read from the deep link that opened it
 * (`<scheme>://in-app-browser/?url=<page>`). Written from its callers (InAppBrowserActivity,
 * InAppBrowserLauncher and the in-app browser's module).
 */
class InAppBrowserConfig(
    private val uri: Uri?,
    private val context: Context
) {
    fun parameters(): Parameters = Parameters(url = uri?.getQueryParameter("url"))

    /** The page to open; null when the link names none. */
    data class Parameters(val url: String?)
}
