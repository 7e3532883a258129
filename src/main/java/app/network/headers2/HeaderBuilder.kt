/*
 * Builds the HTTP header map for a request from RequestParams, Build values and display metrics.
 * buildHeaders is the only public entry. It fills a fixed set of headers, then adds session id and
 * theme only when they carry content. User agent, client info and the app list are each built by a
 * private helper and percent-encoded with Uri.encode. Installer names come from InstallerResolver,
 * and "unknown" or "None" stands in when nothing is found.
 */
package app.network.headers2

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import app.network7.InstallerResolver
import com.quanerex.android.restclient.extension.orDefault
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object HeaderBuilder {

    private fun buildQueryString(queryStringMap: Map<*, *>?): String {
        // A null or empty map returns "" here, which also guarantees the deleteCharAt below always
        // has a trailing '&' to remove.
        if (queryStringMap.isNullOrEmpty()) return ""

        val queryStringBuilder = StringBuilder()

        // For example, {a=1, b=2} builds "a=1&b=2&" and then "a=1&b=2". Pair order follows the
        // map's iteration order, which a HashMap does not fix.
        queryStringMap.forEach { (key, value) ->
            queryStringBuilder.append(String.format("%s=%s&", key, value))
        }

        // Remove '&' in the last item
        queryStringBuilder.deleteCharAt(queryStringBuilder.length - 1)

        return queryStringBuilder.toString()
    }

    private fun encodeValue(value: String): String {
        // Uri.encode percent-encodes every character except letters, digits and a few unreserved
        // marks, so '=', '&', spaces and '/' are all escaped.
        return Uri.encode(value)
    }

    fun buildHeaders(context: Context, requestParams: RequestParams): HashMap<String, String> {
        val headers = HashMap<String, String>()
        with(requestParams) {
            headers["User-Agent"] = buildUserAgent(context, userAgent)
            headers["X-Client-Info"] = buildClientInfo(context, requestParams)
            // This is the installer name looked up for the app's own package, falling back to
            // "unknown" when the lookup gives null.
            headers["X-App-Version"] =
                orDefault(InstallerResolver.getInstallerName(context, context.packageName), "unknown")
            headers["X-Platform"] = "Android".lowercase()
            headers["X-D2id"] = d2id
            headers["X-Meli-Apps"] = buildAppsList(context, meliApps)

            // The session header is skipped for blank values, while the theme header below is
            // skipped only when empty, so a whitespace-only theme is still sent.
            if (sessionId.isNotBlank()) {
                headers["X-Meli-Session-Id"] = sessionId
            }
            if (appTheme.isNotEmpty()) {
                headers["X-App-Theme"] = appTheme
            }
            return headers
        }
    }

    /**
     * With userAgent "X", installer "Y", model "M", release "13" and build id "B", this gives
     * "X-Android/Y (M; Android 13; Build/B)" before encoding.
     */
    private fun buildUserAgent(context: Context, userAgent: String): String = encodeValue(
        userAgent + "-Android/" +
            orDefault(InstallerResolver.getInstallerName(context, context.packageName), "unknown") +
            " (" + getSanitizedDeviceModel() + "; Android " +
            getOsVersion() + "; Build/" + getBuildId() + ")"
    )

    private fun buildClientInfo(context: Context, requestParams: RequestParams): String {
        val queryStringMap = HashMap<String, String>()
        with(context.resources.displayMetrics) {
            queryStringMap["device_id"] = requestParams.deviceId
            queryStringMap["app_id"] = requestParams.appId
            queryStringMap["user_id"] = requestParams.userId
            queryStringMap["site_id"] = requestParams.siteId
            queryStringMap["density"] = this.densityDpi.toString()
            queryStringMap["resolution"] = getResolution(this)
            queryStringMap["connectivity"] = requestParams.connectivity
            // The pattern becomes "Z", which SimpleDateFormat renders as an RFC 822 offset such as
            // "-0300" for a device three hours behind UTC.
            queryStringMap["utc_offset"] = SimpleDateFormat("z".uppercase(Locale.getDefault()), Locale.US).format(Calendar.getInstance().time)
            if(requestParams.timezone.isNotBlank()) {
                queryStringMap["Timezone"] = requestParams.timezone
            }

            // The joined query string is encoded as one value, so its '=' and '&' separators
            // travel percent-encoded inside the header.
            return encodeValue(buildQueryString(queryStringMap))
        }
    }

    // Separator characters of the User-Agent are replaced with '#'
    private fun getSanitizedDeviceModel() = orDefault(
        getDeviceModel()
            ?.replace(';', '#')
            ?.replace('/', '#')
            ?.replace('(', '#')
            ?.replace(')', '#'),
        "unknown"
    )

    /**
     * "brand/product/device:11/BUILDID/123:user/release-keys" splits into six parts and yields
     * "BUILDID". Any other part count yields "unknown".
     */
    private fun getBuildId() = Build.FINGERPRINT.split("/").let { if(it.size == 6) it[3] else "unknown" }

    /**
     * Each of the four packages is checked only when meliApps does not already contain its name.
     * Found installers are joined with '/', so finding only the first and last gives "ML-a/MEL-b".
     * An empty result becomes "None" before encoding.
     */
    private fun buildAppsList(context: Context, meliApps: String): String {
        var apps = ""
        if (!meliApps.contains("com.quanerex")) {
            val mlInstaller = InstallerResolver.getInstallerName(context, "com.quanerex")
            if (mlInstaller != null) {
                apps += "ML-" + mlInstaller
            }
        }

        if (!meliApps.contains("com.mercadopago.wallet")) {
            val mpInstaller = InstallerResolver.getInstallerName(context, "com.mercadopago.wallet")
            if (mpInstaller != null) {
                if(apps.isNotEmpty()) {
                    apps += "/"
                }
                apps += "MP-" + mpInstaller
            }
        }

        if (!meliApps.contains("com.mercadoenvios.driver")) {
            val mefInstaller = InstallerResolver.getInstallerName(context, "com.mercadoenvios.driver")
            if (mefInstaller != null) {
                if(apps.isNotEmpty()) {
                    apps += "/"
                }
                apps += "MEF-" + mefInstaller
            }
        }

        if (!meliApps.contains("com.mercadoenvios.logistics")) {
            val melInstaller = InstallerResolver.getInstallerName(context, "com.mercadoenvios.logistics")
            if (melInstaller != null) {
                if(apps.isNotEmpty()) {
                    apps += "/"
                }
                apps += "MEL-" + melInstaller
            }
        }

        return encodeValue(apps.ifBlank { "None" })
    }

    private fun getOsVersion(): String = Build.VERSION.RELEASE

    /**
     * The nullable return type lets getSanitizedDeviceModel fall back to "unknown" through its
     * safe calls.
     */
    private fun getDeviceModel(): String? = Build.MODEL

    private fun getResolution(displayMetrics: DisplayMetrics): String =
        "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"
}
