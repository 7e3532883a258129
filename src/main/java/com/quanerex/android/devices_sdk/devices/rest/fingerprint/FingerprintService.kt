/*
 * Sends a device profile session to the fingerprint endpoint and turns the call's Outcome into a
 * Kotlin Result that carries the returned profile id. The Retrofit client is built once per
 * instance, and its Gson converter maps camelCase fields to lower_case_with_underscores. Each
 * Outcome callback completes a CompletableDeferred, which is then awaited. Failures go to the
 * crash logger unless the checker classes them as network exceptions.
 */
package com.quanerex.android.devices_sdk.devices.rest.fingerprint

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.devices_sdk.devices.helpers.NetworkExceptionChecker
import com.quanerex.android.devices_sdk.devices.rest.errors.RestException
import com.quanerex.android.restclient.extension.onError
import com.quanerex.android.restclient.extension.onException
import com.quanerex.android.restclient.extension.onSuccess
import kotlinx.coroutines.CompletableDeferred
import app.logging3.CrashLogger
import app.network3.RetrofitBuilder
import retrofit2.converter.gson.GsonConverterFactory

internal class FingerprintService {

    /**
     * The base URL is read from the devices.api.url system property, with a default, only when the
     * service is created.
     */
    private val api: FingerprintApi = RetrofitBuilder
        .newBuilder(System.getProperty("devices.api.url", "https://api.marketplace.example"))
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create()
            )
        )
        .create(FingerprintApi::class.java)

    suspend fun sendFingerprint(
        mobileDeviceProfileSession: MobileDeviceProfileSession,
        section: String,
        transactionId: String? = null,
        attempt: Int? = null,
    ): Result<String?> = CompletableDeferred<Result<String?>>().apply {
        // Whichever Outcome callback runs completes the deferred, and the await at the end returns
        // that Result.
        api.sendFingerprint(
            mobileDeviceProfileSession,
            section,
            transactionId,
            attempt
        ).let { outcome ->
            outcome.onSuccess {
                // The answer's profile id (the daily update keeps it).
                this.complete(Result.success(it.profileId))
            }.onError { statusCode, errorMessage ->
                // Informational and 2xx status codes still count as a successful send
                if (statusCode !in 100..299) {
                    // For example, status 404 with message "Not Found" gives "http error: 404 -
                    // Not Found".
                    val errorMessageDetail = "http error: $statusCode - $errorMessage"
                    logFailure(section, message = errorMessageDetail)
                    this.complete(Result.failure((RestException(errorMessageDetail))))
                } else {
                    // For example, a 204 reported through onError yields success with a null
                    // profile id.
                    this.complete(Result.success(null))
                }
            }.onException { exception ->
                val result = Result.failure<String?>(exception)
                // Network exceptions still fail the Result but are not crash-logged.
                if (!NetworkExceptionChecker.isNetworkException(exception)) {
                    logFailure(section, message = null, throwable = exception)
                }
                this.complete(result)
            }
        }
    }.await()

    /**
     * Logs an exception when a throwable is given, and otherwise logs a plain message, both tagged
     * with the section.
     */
    private fun logFailure(section: String, message: String? = null, throwable: Throwable? = null) {

        if (throwable != null) {
            CrashLogger.logException("${LOG_TAG}: sendFingerprint for section $section", throwable)
        } else {
            CrashLogger.logMessage("${LOG_TAG}: sendFingerprint for section $section: $message")
        }
    }

    companion object {

        private const val LOG_TAG = "FingerprintService"

    }
}
