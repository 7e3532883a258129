/*
 * Builds a new SessionContext snapshot from the shared CoreFeature state on each getContext call,
 * combining time, app, network, device, user and consent data. CoreFeature.initialize installs
 * this provider only after its executors, storage and providers are set up. androidInfoProvider is
 * lateinit there, so using this on an uninitialized core throws.
 */
package com.quanerex.android.app_monitoring.norlavo.appMonitoring

import com.quanerex.android.app_monitoring.norlavo.core.internal.CoreFeature
import com.quanerex.android.app_monitoring.norlavo.core.internal.SessionContextProvider
import model.ConsentConfig
import model.DeviceContext
import model.DurationInfo
import model.SessionContext
import java.util.concurrent.TimeUnit

internal class AMSessionContextProvider(val coreFeature: CoreFeature) : SessionContextProvider {
    override fun getContext(): SessionContext {
        val timeSource = coreFeature.timeProvider
        val startTimeMs = timeSource.getStartTimeMs()
        val timestampMs = timeSource.getTimestampMs()
        // Elapsed time since the time source's start. For example, a start of 1000 ms and a
        // timestamp of 3500 ms give 2500 ms, which becomes 2500000000 ns below, while
        // processingTimeMs keeps 2500.
        val durationMs = timestampMs - startTimeMs
        return with(coreFeature) {
            // All three nanosecond fields of DurationInfo are converted from milliseconds,
            // timestampUnix included; only processingTimeMs stays in milliseconds. serviceName
            // takes the device info provider's version, and enrichedMetadata starts as a fresh
            // empty map on every call.
            SessionContext(
                site = site,
                environmentName = environmentName,
                applicationId = applicationId,
                appVariant = appVariant,
                serviceName = deviceInfoProvider.version,
                version = appVersionName,
                platform = platform,
                sdkVersion = sdkVersion,
                durationInfo = DurationInfo(
                    startTimeNanos = TimeUnit.MILLISECONDS.toNanos(startTimeMs),
                    timestampUnix = TimeUnit.MILLISECONDS.toNanos(timestampMs),
                    durationNanos = TimeUnit.MILLISECONDS.toNanos(durationMs),
                    processingTimeMs = durationMs
                ),
                consentConfig = ConsentConfig(isSessionActive = enabled),
                networkInfo = networkInfoProvider.getLatestNetworkInfo(),
                deviceContext = with(androidInfoProvider) {
                    // Device fields are queried from androidInfoProvider on every call; this class
                    // keeps none of them between calls.
                    DeviceContext(
                        deviceModel = model(),
                        brand = brand(),
                        osName = osName(),
                        deviceType = deviceType(),
                        osVersion = osVersion(),
                        locale = locale(),
                        screenResolution = screenResolution(),
                        cpuArchitecture = cpuArchitecture(),
                        memoryMb = memory()
                    )
                },
                userInfo = userInfoProvider.config(),
                consentState = trackingConsentProvider.consent,
                sessionId = sessionId,
                enrichedMetadata = mutableMapOf()
            )
        }
    }
}
