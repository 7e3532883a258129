/*
 * Collects string parameters about a WebView session in a map: url, query params, deeplink flags,
 * app name and WebView version. The app version is held separately. The class is Parcelable so it
 * can be put in a Bundle, but its parcel form carries only a marker int. The map and appVersion
 * are not written, so an instance read back from a parcel starts empty.
 */
package app.webkit.tracking2

import android.content.pm.PackageManager
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.webkit.WebView

internal class TrackWebViewInfo : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TrackWebViewInfo> =
            object : Parcelable.Creator<TrackWebViewInfo> {
                override fun createFromParcel(parcel: Parcel): TrackWebViewInfo {
                    // Consumes the single int that writeToParcel wrote and returns a fresh
                    // instance with no params.
                    parcel.readInt()
                    return TrackWebViewInfo()
                }

                override fun newArray(size: Int): Array<TrackWebViewInfo?> = arrayOfNulls(size)
            }

        /**
         * Treats args as a Map and returns true only when its "type" entry is the string "view". A
         * missing or non-string entry gives false; args that are not a Map throw
         * ClassCastException.
         */
        internal fun isViewType(args: Any): Boolean {
            return ((args as Map<*, *>).get("type") as? String)?.let { type ->
                "view" == type
            } ?: false
        }
    }

    val params: MutableMap<String, String> = HashMap()
    var appVersion: String? = null
        private set

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeInt(1)
    }

    internal fun setQueryParams(queryParams: MutableSet<String?>) {
        // Stores the whole set's toString form, for example [a, b], under one key.
        params["query_params"] = queryParams.toString()
    }

    internal fun setUrl(url: String) {
        params["url"] = url
    }

    internal fun setOpenExternalDeeplink(openExternalDeeplink: Boolean) {
        params["open_external_deeplink"] = openExternalDeeplink.toString()
    }

    internal fun setOpenInternalDeeplink(openInternalDeeplink: Boolean) {
        params["open_internal_deeplink"] = openInternalDeeplink.toString()
    }

    internal fun setAppName(appName: String) {
        params["app_name"] = appName
    }

    internal fun updateAppVersion(version: String) {
        appVersion = version
    }

    /**
     * From API 26 the current WebView package is read directly and the receiver is not used.
     * Earlier versions look up com.google.android.webview by name and give null if it is absent or
     * the manager is null.
     */
    private fun PackageManager?.resolveWebViewVersion(): String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WebView.getCurrentWebViewPackage()?.versionName
        } else {
            try {
                this?.getPackageInfo("com.google.android.webview", 0)?.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }

    internal fun putBrowserInfo(packageManager: PackageManager) {
        // A version that cannot be found is stored as the literal "not_value".
        params["browser_info"] = packageManager.resolveWebViewVersion() ?: "not_value"
    }
}
