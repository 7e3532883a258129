/*
 * Adds two optional headers to each request: an attestation token from the AttestationManager
 * singleton and a device-profile session string. The manager is initialized with the context when
 * the interceptor is built, so that happens before any intercept call asks it for a token. Each
 * header is skipped when its value is missing: a null token, or an empty string from
 * getDeviceProfileSession.
 */
package app.interceptors

import android.content.Context
import app.attestation2.AttestationManager
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import okhttp3.Interceptor
import okhttp3.Response
import app.analytics2.StringUtils
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class DeviceProfileInterceptor(private val context: Context) : Interceptor {
    init {
        AttestationManager.getInstance().initialize(context)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()
        val attestationToken = AttestationManager.getInstance().getAttestation(context)
        if (attestationToken != null) {
            newRequest.addHeader(HEADER_X_ATTESTATION_TOKEN, attestationToken)
        }

        val deviceProfileSession: String = getDeviceProfileSession()
        if (!StringUtils.isEmpty(deviceProfileSession)) {
            newRequest.addHeader(HEADER_X_DEVICE_PROFILE_SESSION, deviceProfileSession)
        }
        return chain.proceed(newRequest.build())
    }

    fun getDeviceProfileSession(): String {
        // Runs on every request and builds a new session each time; any exception inside yields an
        // empty string, so intercept leaves the header out.
        return try {
            val session = MobileDeviceProfileSession(context)
            // The snake_case naming policy is what lets the map lookups below find the keys os and
            // vendor_ids.
            val gson: Gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
            val jsonString: String = gson.toJson(session)
            // Re-parsing into a plain Map lets the two fields be picked out by key.
            val jsonMap = Gson().fromJson(jsonString, Map::class.java)
            // Only the os and vendor ids of the session are sent, URL-encoded as JSON
            val deviceProfileSessionMap: Map<String, Any?> = mapOf(
                "os" to jsonMap["os"],
                "vendor_ids" to jsonMap["vendor_ids"]
            )
            return URLEncoder.encode(Gson().toJson(deviceProfileSessionMap), StandardCharsets.UTF_8.toString())
        } catch (ignored: Exception) {
            ""
        }
    }

    companion object {
        private const val HEADER_X_ATTESTATION_TOKEN = "X-Attestation-Token"
        private const val HEADER_X_DEVICE_PROFILE_SESSION = "X-Device-Profile-Session"
    }
}
