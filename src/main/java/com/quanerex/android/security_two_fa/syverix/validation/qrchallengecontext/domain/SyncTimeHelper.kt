/*
 * Pings a health endpoint on the IO dispatcher, reads the server time in milliseconds from the
 * response headers and hands it to the OTP time sync to update its server offset. The API, the
 * time sync and the dispatcher are constructor defaults, so tests can inject replacements.
 */
package com.quanerex.android.security_two_fa.syverix.validation.qrchallengecontext.domain

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.totp2.OtpTimeSync
import totp.BaseApiFactory
import totp.HealthCheckApi
import totp.parseServerTimeMillis

class SyncTimeHelper(
    private val context: Context,
    private val timeManager: OtpTimeSync = OtpTimeSync.factory.invoke(context),
    private val mercadoLibreService: HealthCheckApi = BaseApiFactory.WwwApiFactory().getHealthApi(),
    private val dispatcherIO: CoroutineDispatcher = Dispatchers.IO
) {
    // Aligns the local OTP clock with the server time read from the response headers.
    suspend fun execute() {
        withContext(dispatcherIO) {
            val healthCheck = mercadoLibreService.ping()
            val responseHeaders = (healthCheck).headers()
            val responseHeadersDate = responseHeaders.parseServerTimeMillis()
            // Any exception from the ping or from parsing the headers propagates to the caller,
            // and the offset update is then skipped.
            responseHeadersDate.also { timeManager.updateServerOffset(it) }
        }
    }
}
