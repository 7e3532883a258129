/*
 * Produces the common headers for network requests. buildHeaders collects the device ids, profile
 * and user ids, site id, connection type and time zone into RequestParams, and HeaderBuilder turns
 * them into the map. addCommonHeaders then copies the non-null entries onto a request. Every value
 * is recomputed on each call. Failures while reading the connection type or the Android id are
 * caught and reported, not thrown.
 */
package app.network2

import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import app.config3.SiteConfig
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.devices_sdk.devices.DeviceStorage
import headers.HeaderBuilder
import headers.RequestParams
import holder.StringHolder
import analytics.AnalyticsProvider
import com.quanerex.android.mplay_tv.app.network.exception.NetworkException
import okhttp3.Request
import java.util.HashMap
import java.util.TimeZone

object RequestHeaders {

    /**
     * Entries with null values are skipped. addHeader appends rather than replaces, so a header of
     * the same name already on the request is kept beside the new one.
     */
    fun addCommonHeaders(context: Context, request: Request): Request {
        val builder = request.newBuilder()
        val headers = buildHeaders(context)
        for (entry in headers.entries) {
            val key = entry.key
            val value = entry.value
            if (value != null) {
                builder.addHeader(key, value)
            }
        }
        return builder.build()
    }

    /**
     * Uses the subtype name when it is non-empty, otherwise the type name. Gives "" when there is
     * no manager or no active network. If an exception is thrown, it is tracked and its toString
     * text is returned as the value.
     */
    fun getConnectionType(applicationContext: Context): String {
        var type = ""
        try {
            val connectivityManager =
                applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val netInfo = connectivityManager?.activeNetworkInfo

            if (netInfo != null) {
                if (netInfo.subtypeName.isNullOrEmpty()) {
                    type = netInfo.typeName
                } else {
                    type = netInfo.subtypeName
                }
            }
        } catch (exception: Exception) {
            val networkException = NetworkException.DefaultNetworkException(exception.message, exception)
            AnalyticsProvider.getErrorTracker().trackError("error getting in getConnectivity", networkException)
            return exception.toString()
        }

        return type
    }

    /**
     * Prefixes the Android id with "a_". On an exception it logs a warning and returns "".
     */
    fun getDeviceId3(context: Context?): String {
        return try {
            val android_id =
                Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
            return "a_$android_id"
        } catch (e: Exception) {
            AnalyticsProvider.getLogger().log(
                "Error getting device id",
                e,
                LogSeverityLevel.WARN
            )
            ""
        }
    }

    fun buildHeaders(context: Context): HashMap<String, String?> {
        val stringBuilder = RequestParams(
            name = "StreamTv",
            clientId = "YOUR_CLIENT_ID",
            deviceId = getDeviceId3(context),
            profileId = Authentication.getDeviceProfileId(),
            userId = StringHolder.INSTANCE.getValue() ?: Authentication.getUserId(),
            applicationId = "com.example.vendor",
            applicationSource = getAppSource(context),
            tracingId = getDeviceIdentifier(context),
            connectionType = getConnectionType(context),
            timeZone = getTimeZoneOffset(),
        )
        // HeaderBuilder decides the header names and which entries are null.
        return HeaderBuilder.createHeaders(context, stringBuilder)
    }

    /**
     * Uses the cached device id first and asks the profile session only when none is cached.
     */
    fun getDeviceIdentifier(context: Context): String {
        return DeviceStorage.getCachedDeviceId()
            ?: MobileDeviceProfileSession.getDeviceId(context)
    }

    fun getAppSource(context: Context) = SiteConfig.resolveSiteId(context)

    /**
     * rawOffset leaves out daylight saving. For UTC-3, -10800000 / 3600000.0 = -3.0, giving
     * "-3.0". For UTC+5:30, 19800000 gives "5.5".
     */
    fun getTimeZoneOffset(): String {
        val defaultTimeZone = TimeZone.getDefault()
        val offsetInMilliseconds: Int = defaultTimeZone.rawOffset

        // rawOffset is in milliseconds
        val scaledOffset: Double = offsetInMilliseconds / (1000 * 3600.0)
        return scaledOffset.toString()
    }

    /**
     * Builds the whole header map and reads only User-Agent from it, returning "" when the map has
     * no such entry.
     */
    fun getUserAgent(context: Context): String {
        return buildHeaders(context)["User-Agent"].orEmpty()
    }
}
