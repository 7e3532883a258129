/*
 * Opens a URI in a Custom Tab whose toolbar color is resolved from the activity through
 * ColorResolver, building a fresh CustomTabsIntent on every call.
 */
package app.analytics2

import android.app.Activity
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import compat.ColorResolver
import app.resources5.ColorIds

object CustomTabsLauncher {

    @JvmStatic
    fun openInCustomTab(activity: Activity, uri: Uri) {
        CustomTabsIntent.Builder()
            .setToolbarColor(ColorResolver.getColor(activity, ColorIds.customTabsToolbar))
            .build()
            .launchUrl(activity, uri)
    }
}
