/*
 * Collects what the attestation code needs before it runs: a device ID, a request timeout chosen
 * from the source string, a device profile session with its encoded fingerprint, and boolean
 * switches. Some switches come from remote feature flags and others from a per-device
 * classification. `init` fills the state in a fixed order: ID, timeout and session are set one
 * after another, then both groups of switches are fetched at the same time. Callers can read every
 * public property, but only this class can write to it. `isPlusReady` combines one switch from
 * each group.
 */
package com.quanerex.android.security.attestation.playIntegrity.utils

import android.content.Context
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import com.quanerex.android.security.attestation.commons.FeatureFlagKey
import com.quanerex.android.security.attestation.commons.keyName
import com.quanerex.android.security.attestation.commons.utils.ClassificationDevice
import fingerprint.SessionFingerprint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Each property keeps its declared default until `init` assigns it. Reads made before `init`
 * finishes, or for a group whose fetch failed, return those defaults.
 */
class ConfigService(
    val retryCount: Int = 3,
    val factor: Double = 2.0,
    val pollIntervalMillis: Long = 5L
) {
    /**
     * When this is null, `getClassificationDevice` returns early, so every switch that comes from
     * the classification stays false.
     */
    var deviceId: String? = null
        private set

    var session: MobileDeviceProfileSession? = null
        private set

    /**
     * Stays null when `SessionFingerprint.collect` yields nothing for the session.
     */
    var fingerprint: String? = null
        private set

    var attestTokenHmacEnabled = false
        private set

    var errorWithTokenEnabled = false
        private set

    var tokenOnlyInMemory = true
        private set

    var linkSeedOnlyInMemory = true
        private set

    var prepareSyncEnabled: Boolean = true
        private set

    var playIntegrityStandardEnabled: Boolean = true
        private set

    /**
     * Comes from a feature flag. It is only read through `isPlusReady`, together with
     * `attestationPlus`.
     */
    private var attestTokenPlusEnabled: Boolean = false

    /**
     * Comes from the device classification. It is only read through `isPlusReady`.
     */
    private var attestationPlus = false

    var remediationDialog = false
        private set

    var remediationDialogExceptionAttestation = false
        private set

    private var remediationDialogExceptionExternal = false

    var remediationDialogResultPrepare = false
        private set

    private var remediationDialogExceptionResultPrepare = false

    var playIntegrityRetry = false
        private set

    var timeoutRestClient = false
        private set

    var remediationActivityRegistry = false
        private set

    /**
     * These three values are fixed at construction, and `init` never changes them.
     */
    val remediationDialogNoRetrivePi = false

    val checkRunInBackground = true

    val backgroundRunInBackground = true

    /**
     * Defaults to 3500 ms and is replaced by `parseTimeout` during `init`.
     */
    var timeoutMillis = 3500L
        private set

    /**
     * The ID must be loaded before the parallel block starts, because `getClassificationDevice`
     * reads `deviceId` and would otherwise see null and skip every classification lookup.
     */
    suspend fun init(context: Context, source: String) {
        loadDeviceId(context)
        parseTimeout(source)
        createSession(context)
        // The two fetch groups run together on the default dispatcher. If either group throws,
        // `awaitAll` fails and the exception propagates out of `init`.
        withContext(Dispatchers.Default) {
            listOf(
                async { setupFeatureFlags() },
                async { getClassificationDevice() },
            ).awaitAll()
        }
    }

    private fun loadDeviceId(context: Context): String? {
        deviceId = DeviceIdProvider.fetchFsUuid(context)
        return deviceId
    }

    private fun parseTimeout(source: String): Long {
        // The timeout depends only on `source`, so the same source always produces the same
        // timeout within this call.
        timeoutMillis = SourceTimeoutResolver.resolveTimeoutForSource(source).toLong()
        return timeoutMillis
    }

    private fun createSession(context: Context): MobileDeviceProfileSession {
        val ptsSession = MobileDeviceProfileSession(context)
        session = ptsSession
        // The fingerprint is taken from the same session instance that is stored in `session`, so
        // the two always describe the same device profile.
        fingerprint = computeFingerprint(ptsSession)
        return ptsSession
    }

    private fun computeFingerprint(ptsSession: MobileDeviceProfileSession): String? {
        val fingerprintV2 = SessionFingerprint.collect(ptsSession)
        return fingerprintV2?.let { SessionFingerprint.encode(it) }
    }

    /**
     * This does not depend on `init` and reads no state, so it can be called at any time.
     */
    fun computeHash(source: String) = DeviceIdUtils.sha256Hex(source)

    // All flags are fetched in parallel; setters run only once every result is in
    private suspend fun setupFeatureFlags() {
        // The second argument to each check is the fallback value, and it matches the field's
        // declared default. Every deferred is awaited before any setter runs, so if any fetch
        // throws, `coroutineScope` cancels the rest and none of these flags change.
        coroutineScope {
            listOf(
                async<Boolean> { FeatureFlagChecker.isAsyncFeatureEnabled(FeatureFlagKey.IS_SECURITY_ATTEST_TOKEN_HMAC_ENABLED.keyName(), false) } to { it: Boolean -> attestTokenHmacEnabled = it },
                async<Boolean> { FeatureFlagChecker.isAsyncFeatureEnabled(FeatureFlagKey.IS_SECURITY_ATTEST_TOKEN_ERROR_WITH_TOKEN_ENABLED.keyName(), false) } to { it: Boolean -> errorWithTokenEnabled = it },
                async<Boolean> { FeatureFlagChecker.isAsyncFeatureEnabled(FeatureFlagKey.IS_SECURITY_GET_TOKEN_ONLY_IN_MEMORY_ENABLED.keyName(), true) } to { it: Boolean -> tokenOnlyInMemory = it },
                async<Boolean> { FeatureFlagChecker.isAsyncFeatureEnabled(FeatureFlagKey.IS_SECURITY_GET_LINK_SEED_ONLY_IN_MEMORY_ENABLED.keyName(), true) } to { it: Boolean -> linkSeedOnlyInMemory = it },
                async<Boolean> { FeatureFlagChecker.isAsyncFeatureEnabled(FeatureFlagKey.IS_SECURITY_PREPARE_SYNC_ENABLED.keyName(), true) } to { it: Boolean -> prepareSyncEnabled = it },
                async<Boolean> {
                    FeatureFlagChecker.isAsyncFeatureEnabled(
                        FeatureFlagKey.IS_SECURITY_ATTEST_TOKEN_PLAY_INTEGRITY_STANDARD_ENABLED.keyName(),
                        true
                    )
                } to { it: Boolean -> playIntegrityStandardEnabled = it },
                async<Boolean> { FeatureFlagChecker.isAsyncFeatureEnabled(FeatureFlagKey.IS_SECURITY_ATTEST_TOKEN_PLUS_ENABLED.keyName(), false) } to { it: Boolean -> attestTokenPlusEnabled = it },
            ).map { (deferred, setter) -> deferred.await() to setter }
                .forEach { (value, setter) -> setter(value) }
        }
    }

    private suspend fun getClassificationDevice() {
        // With no device ID there is nothing to classify, so all nine switches keep the value
        // false.
        val id = deviceId ?: return
        // This follows the same pattern as the feature flags: all nine lookups are awaited first,
        // and a single failure leaves every switch in this group unchanged.
        coroutineScope {
            listOf(
                async { ClassificationDevice.isDeviceFeatureEnable(id, ClassificationDevice.Type.ATTESTATION_PLUS) } to { result: Boolean -> attestationPlus = result },
                async { ClassificationDevice.isDeviceFeatureEnable(id, ClassificationDevice.Type.TIMEOUT_RESTCLIENT) } to { result: Boolean -> timeoutRestClient = result },
                async { ClassificationDevice.isDeviceFeatureEnable(id, ClassificationDevice.Type.REMEDIATION_DIALOG) } to { result: Boolean -> remediationDialog = result },
                async { ClassificationDevice.isDeviceFeatureEnable(id, ClassificationDevice.Type.REMEDIATION_DIALOG_EXCEPTION_ATTESTATION) } to { result: Boolean -> remediationDialogExceptionAttestation = result },
                async { ClassificationDevice.isDeviceFeatureEnable(id, ClassificationDevice.Type.REMEDIATION_DIALOG_EXCEPTION_EXTERNAL) } to { result: Boolean -> remediationDialogExceptionExternal = result },
                async { ClassificationDevice.isDeviceFeatureEnable(id, ClassificationDevice.Type.REMEDIATION_DIALOG_RESULT_PREPARE) } to { result: Boolean -> remediationDialogResultPrepare = result },
                async { ClassificationDevice.isDeviceFeatureEnable(id, ClassificationDevice.Type.REMEDIATION_DIALOG_EXCEPTION_RESULT_PREPARE) } to { result: Boolean -> remediationDialogExceptionResultPrepare = result },
                async { ClassificationDevice.isDeviceFeatureEnable(id, ClassificationDevice.Type.PLAY_INTEGRITY_RETRY) } to { result: Boolean -> playIntegrityRetry = result },
                async { ClassificationDevice.isDeviceFeatureEnable(id, ClassificationDevice.Type.REMEDIATION_ACTIVITY_REGISTRY) } to { result: Boolean -> remediationActivityRegistry = result },
            ).map { (deferred, setter) -> deferred.await() to setter }
                .forEach { (value, setter) -> setter(value) }
        }
    }


    companion object;

    /**
     * This is true only when both sources agree. For example, if the plus feature flag is true but
     * `deviceId` was null, `attestationPlus` stays false and this returns false.
     */
    val isPlusReady get() = attestTokenPlusEnabled && attestationPlus
}
