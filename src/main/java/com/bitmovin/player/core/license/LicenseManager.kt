/*
 * Checks the player's license once per validate call. After a wait, it posts the package name,
 * license key and SDK version as JSON to the configured licensing URL, then sets status and either
 * emits LicenseValidated or reports LicenseAuthenticationFailed. A reply that parses as a
 * LicenseResult decides the outcome through LicenseVerifier. A transport failure or an unparsable
 * reply grants the license without analytics data. The work runs in a scope owned by this
 * instance, so dispose abandons a validation that is still waiting or in flight.
 */
package com.bitmovin.player.core.license

import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.AnalyticsLicenseData
import com.bitmovin.player.api.event.data.LicenseData
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.drm2.TimeUtils
import com.bitmovin.player.core.diagnostics.DeficiencyService
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.playback.ConfigService2
import com.bitmovin.player.core.playback.HttpPoster
import com.bitmovin.player.core.playback.LicenseKeyHolder
import com.bitmovin.player.core.playback.MediaType2
import com.bitmovin.player.core.playback.SourceError
import com.bitmovin.player.core.serialization.JsonConfigHolder
import java.net.URL
import kotlin.math.min
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class LicenseManager(
    scopeProvider: ScopeProvider,
    private val eventEmitter: EventEmitter3,
    private val licenseKeyHolder: LicenseKeyHolder,
    private val configService: ConfigService2,
    private val deficiencyService: DeficiencyService,
    private val httpService: HttpPoster,
) : LicenseValidator {

    /**
     * Owned by this instance: validate launches into it and dispose cancels it.
     */
    private val scope = scopeProvider.createMainScope()

    /**
     * Stays Pending until a request completes, and is left unchanged if the post returns a
     * SourceError other than GenericError or IoError.
     */
    override var status: LicenseStatus = LicenseStatus.Pending
        private set

    override fun dispose() {
        scope.cancel()
    }

    override fun validate() {
        scope.launch {
            val requestBody = LicenseRequest(
                org = configService.packageName,
                licenseKey = licenseKeyHolder.licenseKey,
                version = configService.sdkVersion,
            )

            val timeFromLastSentIn = TimeUtils.toMilliseconds(configService.licensingWaitTime)
            // The wait is the smaller of the configured licensing delay and the converted
            // licensingWaitTime. For example, a delay of 3000 and a converted wait of 1200 give
            // 1200 ms; a zero or negative result makes delay return at once.
            val remainingLicensingDelay =
                min(configService.playerConfig.licensingConfig.delay, timeFromLastSentIn)

            delay(remainingLicensingDelay)

            val requestResult = sendLicenseRequest(requestBody)

            // Here the error's message is treated as the reply body and decoded as a
            // LicenseResult; runCatching turns a decoding failure into null.
            if (requestResult is SourceError.GenericError) {
                val licenseCheckResponse = requestResult.message?.let {
                    runCatching {
                        JsonConfigHolder.json.decodeFromString<LicenseResult>(it)
                    }.getOrNull()
                }

                if (licenseCheckResponse != null) {
                    applyLicenseResponse(licenseCheckResponse)
                } else {
                    // If unable to parse the response, we assume that the license is valid
                    grantLicense()
                }
            } else if (requestResult is SourceError.IoError) {
                // If the request fails, we assume that the license is valid
                grantLicense()
            }
        }
    }

    /**
     * Any throwable, such as a licensingUrl rejected by URL or a serialization failure, becomes
     * IoError, so validate then grants the license.
     */
    private suspend fun sendLicenseRequest(requestBody: LicenseRequest): SourceError {
        return try {
            val url = URL(configService.licensingUrl)
            val bodyString = JsonConfigHolder.json.encodeToString(requestBody)
            val timeout = configService.licensingTimeout

            httpService.post(url, MediaType2.Json, body = bodyString, timeoutSeconds = timeout)
        } catch (e: Throwable) {
            // any failure is reported as an IO error
            e.toString()
            SourceError.IoError()
        }
    }

    /**
     * When the result is valid, the response's analytics are forwarded to listeners. When it is
     * invalid, status becomes Denied and the response message is reported as an error, with no
     * LicenseValidated event.
     */
    private fun applyLicenseResponse(licenseCheckResponse: LicenseResult) {
        when {
            LicenseVerifier.isValid(licenseCheckResponse) -> {
                status = LicenseStatus.Granted
                eventEmitter.emit(
                    PlayerEvent.LicenseValidated(
                        LicenseData(
                            AnalyticsLicenseData(
                                licenseCheckResponse.analytics,
                            ),
                        ),
                    ),
                )
            }

            else -> {
                status = LicenseStatus.Denied
                deficiencyService.emitError(
                    PlayerErrorCode.LicenseAuthenticationFailed,
                    licenseCheckResponse.message,
                )
            }
        }
    }

    /**
     * Used when no verdict can be read; the analytics part of the event is null because there is
     * no response to take it from.
     */
    private fun grantLicense() {
        status = LicenseStatus.Granted
        eventEmitter.emit(
            PlayerEvent.LicenseValidated(
                LicenseData(
                    AnalyticsLicenseData(
                        null,
                    ),
                ),
            ),
        )
    }
}
