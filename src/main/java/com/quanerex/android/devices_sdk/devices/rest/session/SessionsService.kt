/*
 * Sends a site's mobile activity update through a Retrofit client and turns the callback-style
 * outcome into a Kotlin Result. updateSession registers success, HTTP-error and exception handlers
 * on the returned Outcome, and each handler completes one shared CompletableDeferred that the
 * method then awaits.
 */
package com.quanerex.android.devices_sdk.devices.rest.session

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.quanerex.android.devices_sdk.devices.helpers.NetworkExceptionChecker
import com.quanerex.android.devices_sdk.devices.rest.errors.RestException
import com.quanerex.android.restclient.extension.onError
import com.quanerex.android.restclient.extension.onException
import com.quanerex.android.restclient.extension.onSuccess
import kotlinx.coroutines.CompletableDeferred
import app.logging3.CrashLogger
import app.network3.RetrofitBuilder
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Service in charge of session tasks.
 */
class SessionsService {

    /**
     * The base URL comes from the devices.api.url system property when it is set, else from
     * BASE_API; Gson maps camelCase field names to snake_case JSON names.
     */
    private var api: SessionsApi =
        RetrofitBuilder.newBuilder(System.getProperty("devices.api.url", BASE_API))
            .addConverterFactory(GsonConverterFactory.create(
                GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create()
            ))
            .create(SessionsApi::class.java)

    /**
     * Post an update to the mobile activity session as mobile activity refresh.
     * @param siteId the site id sent with the request.
     */
    suspend fun updateSession(siteId: String): Result<Unit> {
        // Whichever handler runs completes this deferred, and the await at the end suspends until
        // then and returns its value.
        val result = CompletableDeferred<Result<Unit>>()
        api.postActivity(
            siteID = siteId
        ).onSuccess {
            result.complete(Result.success(Unit))
        }.onError { code, error ->
            // Only 1xx and 2xx codes count as success
            if (code in 100..299) {
                result.complete(Result.success(Unit))
            } else {
                val errorMessage = "SessionsService: updateSession error: http error: $code - $error"
                CrashLogger.logMessage(errorMessage)
                result.complete(Result.failure(RestException(errorMessage)))
            }
        }.onException {
            // Network exceptions are not sent to the crash logger, but they still produce a
            // failure.
            if (!NetworkExceptionChecker.isNetworkException(it)) {
                CrashLogger.logException("SessionsService: updateSession error", it)
            }
            result.complete(Result.failure(RestException(cause = it)))
        }
        return result.await()
    }

    companion object {
        private const val BASE_API = "https://api.marketplace.example"
    }
}
