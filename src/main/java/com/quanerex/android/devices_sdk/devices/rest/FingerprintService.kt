/*
 * Builds one REST client at construction, with a Gson converter that uses
 * lower_case_with_underscores field names. It then uses that client to send a device profile
 * session for a section, and returns the profile id from a successful reply. HTTP errors and
 * unexpected exceptions are reported to the tracking reporter, while common network exceptions are
 * dropped.
 */
package com.quanerex.android.devices_sdk.devices.rest

import fingerprint.FingerprintClient
import restclient.RestClient
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.restclient.extension.onException
import com.quanerex.android.restclient.extension.onHttpError
import com.quanerex.android.restclient.extension.onSuccess
import converter.GsonConverter
import owners.TrackingOwner
import tracking.BriviLix
import java.io.InterruptedIOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

internal class FingerprintService {

    var client: FingerprintClient

    init {
        val client = RestClient.newBuilder(BASE_URL)
        val builder = GsonBuilder()
        // With this policy, a JSON field such as profile_id binds to the Kotlin property
        // profileId.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        client.addConverterFactory(GsonConverter.create(builder.create()))
        this.client = client.create(FingerprintClient::class.java)
    }

    suspend fun sendFingerprint(
        permission: MobileDeviceProfileSession,
        section: String,
        labelForLogging: String
    ): String? {
        // Stays null unless the success handler sets it, so HTTP errors and exceptions both give a
        // null result.
        var profileID: String? = null
        client.sendFingerprint(permission, section, labelForLogging)
            .onSuccess {
                profileID = it.profileId
            }
            .onHttpError { statusCode, errorContent ->
                if (statusCode < 100 || statusCode >= 300) {
                    // Only statuses outside 100–299 are reported; for example, 404 or 500 is
                    // logged, but 204 reaching this handler is not.
                    logError("sendFingerprint for section $section", "http error: $statusCode - $errorContent")
                }
            }
            .onException {
                // Timeout, socket, unknown-host, TLS and interrupted I/O failures are skipped. Any
                // other exception is reported through its toString text.
                when (it) {
                    is SocketTimeoutException,
                    is SocketException,
                    is UnknownHostException,
                    is SSLException,
                    is InterruptedIOException -> {
                        //do not report
                    }
                    else -> logError("sendFingerprint for section $section", "exception: $it")
                }
            }
        return profileID
    }


    fun logError(action: String, info: String) {
        // Reports under the DEVICES owner, with messages in the form "FingerprintService:
        // <action>: <info>".
        BriviLix.Reporter.trackException(TrackingOwner.DEVICES, TrackableException("FingerprintService: $action: $info"))
    }

    companion object {
        private const val BASE_URL = "https://api.shop.example"
    }
}
