/*
 * Retrofit interface that POSTs a device profile session as the request body to /devices/mobile,
 * passing section, an optional transaction id and an optional attempt number as query parameters,
 * and returns the parsed answer wrapped in an Outcome.
 */
package com.quanerex.android.devices_sdk.devices.rest.fingerprint

import app.auth3.LoginRequired
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import result.Outcome
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface FingerprintApi {
    /**
     * When txID or attempt is null, Retrofit leaves that parameter out of the query string.
     */
    @LoginRequired(promptLogin = false)
    @Headers("x-api-test: false")
    @POST("/devices/mobile")
    suspend fun sendFingerprint(
        @Body profile: MobileDeviceProfileSession,
        @Query("section") section: String,
        @Query("transaction_id") txID: String?,
        @Query("attempt") attempt: Int?
    ): Outcome<FingerprintModel>
}
