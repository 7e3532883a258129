/*
 * Decides whether a URI opens in the second WebView engine. Only host "webview" qualifies, and
 * only when webkit-engine is "2" or absent. Even then, the installed app version must pass a
 * compareVersion check against the version in wk2-android-version. A URI without that parameter
 * always passes.
 */
package webview

import android.content.Context
import android.net.Uri
import app.version.AppsVersion
import app.version.VersionChecker

class WebViewVersionChecker {
    companion object {
        private const val WEB_VIEW_VERSION_QUERY_PARAM = "wk2-android-version"
    }

    /**
     * Missing or non-numeric parts become 0, so "3.x" becomes 3.0.0. Parts after the third are
     * ignored.
     */
    private fun parseVersion(version: String): AppsVersion {
        val appVersionParts = version.split(".")
        val major = appVersionParts.getOrNull(0)?.toIntOrNull() ?: 0
        val minor = appVersionParts.getOrNull(1)?.toIntOrNull() ?: 0
        val patch = appVersionParts.getOrNull(2)?.toIntOrNull() ?: 0
        return AppsVersion("$major.$minor.$patch", "")
    }

    fun isVersionCompatible(context: Context, uri: Uri?): Boolean {
        val schemaVersion = uri?.getQueryParameter(WEB_VIEW_VERSION_QUERY_PARAM)
        if (schemaVersion == null) return true

        val requiredVersion = parseVersion(schemaVersion)
        // If the installed version cannot be fetched, 0.0.0 is compared instead.
        val currentVersion = VersionChecker.fetchAppsVersion(context.packageName, context) ?: AppsVersion("0.0.0", "")
        return currentVersion.compareVersion(requiredVersion) >= 0
    }

    fun shouldUseWebView2(applicationContext: Context, uri: Uri?): Boolean {
        val engine = uri?.getQueryParameter("webkit-engine")
        // A null uri gives a null host, so this returns false.
        if (uri?.host == "webview" && (engine == "2" || engine == null)) {
            return isVersionCompatible(applicationContext, uri)
        }
        return false
    }
}
