package com.quanerex.android.security.attestation.attestationPlus

import com.google.gson.Gson
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import com.quanerex.android.security.attestation.attestationPlus.dataSource.EnvironmentVariableChecker
import com.quanerex.android.security.attestation.attestationPlus.dataSource.ProcMapsScanner
import com.quanerex.android.security.attestation.attestationPlus.dataSource.SuBinaryChecker
import com.quanerex.android.security.attestation.attestationPlus.dataSource.SystemPropertyChecker
import com.quanerex.android.security.attestation.attestationPlus.dataSource.ValidationsPlusCacheDataSource
import com.quanerex.android.security.attestation.attestationPlus.repository.PlayIntegrityRepository
import com.quanerex.android.security.attestation.attestationPlus.repository.ValidationRepositoryImpl
import com.quanerex.android.security.attestation.attestationPlus.repository.ValidationsPlusRepository
import com.quanerex.android.security.attestation.attestationPlus.utils.Errors
import com.quanerex.android.security.attestation.commons.FeatureFlagKey
import com.quanerex.android.security.attestation.commons.keyName
import com.quanerex.android.security.attestation.commons.utils.ClassificationDevice
import com.quanerex.android.security.attestation.playIntegrity.source.PlayIntegrityRemoteSource
import com.quanerex.android.security.attestation.playIntegrity.source.PublicKeyLocalDataSource
import com.quanerex.android.security.attestation.playIntegrity.utils.ConfigService
import com.quanerex.android.security.attestation.playIntegrity.utils.DeviceIdUtils
import com.quanerex.android.security.attestation.playIntegrity.utils.TimeoutConfig
import app.coroutines.DefaultDispatcherProvider
import app.coroutines.DispatcherProvider2
import attestation2.AttestToken
import helpers.CryptoUtils
import helpers.ErrorMessages
import helpers.PublicKeyVerifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Implementation of [AttestationPlusRepository].
 *
 * Runs the token flow on the IO dispatcher provided by [DispatcherProvider2].
 *
 * @param dataSource Remote source of the integrity token
 * @property configService Runtime info provider
 */
public class
AttestationPlusImpl internal constructor(
    dataSource: PlayIntegrityRemoteSource,
    private val configService: ConfigService
) : AttestationPlusRepository {

    /** Centralized access to dispatchers. See [DispatcherProvider2]. */
    private val dispatchers: DispatcherProvider2 = DefaultDispatcherProvider()
    private val validationRepository = ValidationRepositoryImpl(
        SystemPropertyChecker(),
        EnvironmentVariableChecker(),
        ProcMapsScanner(),
        SuBinaryChecker(),
    )
    private val validationsCache = ValidationsPlusRepository(ValidationsPlusCacheDataSource())
    private val attestRepository = PlayIntegrityRepository(dataSource)
    private val publicKeySource = PublicKeyLocalDataSource()
    private val encryptor = CryptoUtils()

    private val prepare = PrepareAttestationPlus(
        attestRepository,
        encryptor,
        publicKeySource,
        dispatchers
    )

    /**
     * Builds and returns the device integrity token.
     *
     * Flow:
     * 1. Verify feature flag via FeatureFlagChecker
     * 2. Verify classifier via ClassificationDevice
     * 3. Load the public key, refreshing it in the background when it is missing or invalid
     * 4. Load validations from cache or run them again
     * 5. Encrypt validations with the decrypted public key
     *
     * The hash of the Android ID is used as a prefix to the encrypted payload in the final token.
     *
     * The whole flow runs inside [withContext] on the IO dispatcher and is limited by
     * [TOKEN_TIMEOUT_MS].
     *
     * @return The attestation token or an error message
     */
    override suspend fun requestToken(source: String): String {
        return withContext(dispatchers.io) {
            val deviceId = configService.deviceId
                ?: return@withContext ErrorMessages.messageFor(Errors.DEVICE_ID_NOT_FOUND_ATTEST_PLUS)
            val tracker = AttestationPlusTracker(source, deviceId)

            try {
                tracker.start()
                // A null from withTimeoutOrNull means the time ran out. buildToken itself never
                // returns null, so only a timeout maps to the timeout error, and the tracker
                // records that failure.
                withTimeoutOrNull(TOKEN_TIMEOUT_MS) {
                    buildToken(deviceId, tracker, source)
                } ?: ErrorMessages.messageFor(Errors.TIMEOUT_ATTEST_TOKEN_PLUS)
                    .also { tracker.tokenFail(it) }
            } catch (e: Exception) {
                tracker.tokenFail(e.message)
                ErrorMessages.messageFor(Errors.ERROR_ATTEST_TOKEN_PLUS)
            }
        }
    }

    /**
     * Internal function that builds the token.
     *
     * @param deviceId ID of the device
     * @param tracker Metrics tracker
     * @return Encrypted token or error message
     */
    private suspend fun CoroutineScope.buildToken(
        deviceId: String,
        tracker: AttestationPlusTracker,
        source: String
    ): String {
        if (!isAttestPlusEnabled(deviceId)) return ErrorMessages.messageFor(Errors.DISABLED_ATTEST_PLUS)


        val fingerprint = configService.fingerprint ?: run {
            val errorMsg = ErrorMessages.messageFor(Errors.ANDROID_ID_NOT_FOUND_ATTEST_PLUS)
            tracker.tokenFail(errorMsg)
            return errorMsg
        }

        val deviceIdHash = DeviceIdUtils.sha256Hex(fingerprint)


        val decryptedKey = publicKeySource.loadPublicKeyDecrypt()
        val keyIsValid = decryptedKey != null &&
            PublicKeyVerifier.isKeyValid(decryptedKey, fingerprint)

        // The refresh is launched as a child of the withContext scope, so withContext waits for it
        // before returning, and the timeout in requestToken also covers it. The current request
        // still goes on with the stale key when one was loaded; only a null key stops it below.
        if (!keyIsValid) {
            launch {
                val exp = TimeoutConfig(configService).getTimeoutOrDefault()
                prepare(source, exp, deviceId, fingerprint)
            }
        }

        // This check comes after the refresh is launched so that a missing key still starts a
        // reload before this request returns the error.
        if (decryptedKey == null) {
            return ErrorMessages.messageFor(Errors.KEY_NOT_FOUND_PLUS)
        }

        tracker.tokenRequest()
        // Cached validations are used only when isValidationsValid accepts them. Otherwise the
        // checks run again, and the size-limited result is saved to the cache.
        val validations = validationsCache.readValidations()
            ?.takeIf { PublicKeyVerifier.isValidationsValid(it) }
            ?: validationRepository.validateAttestation(dispatchers.io).let {
                val limitedValidations = PublicKeyVerifier.limitSize(it)
                    ?: run {
                        val errorMsg = ErrorMessages.messageFor(Errors.SIZE_ATTEST_TOKEN_PLUS)
                        tracker.tokenFail(errorMsg)
                        return errorMsg
                    }
                validationsCache.saveValidations(limitedValidations)
                limitedValidations
            }
        // The returned token encrypts the same output of limitSize that the cache keeps. A null
        // from limitSize ends the whole request with a size error, and
        // nothing is encrypted.
        val validationsJson = Gson().toJson(validations)

        val encrypted = encryptor.encrypt(validationsJson, decryptedKey.publicKey)
            ?: run {
                val errorMsg = ErrorMessages.messageFor(Errors.ENCRYPT_ERROR_PLUS)
                tracker.tokenFail(errorMsg)
                return errorMsg
            }

        tracker.tokenCreated()
        tracker.finish()

        // The token is "<hash>.<ciphertext>". The hash comes from the fingerprint, not from
        // deviceId, so a reader can split it on the first dot.
        return "$deviceIdHash.$encrypted"
    }

    // This is the cache-only path. It reads with getPublicKeyDecrypt and getValidations, unlike
    // the load and read calls in buildToken, and it never runs the checks inline. A null return
    // means the key was valid but no validations were cached. In that case, and when the key is
    // missing, a background fill is started on the caller's scope.
    override suspend fun verifyIntegrity(source: String, scope: CoroutineScope): String? {
        val deviceId = configService.deviceId
            ?: return ErrorMessages.messageFor(Errors.DEVICE_ID_NOT_FOUND_ATTEST_PLUS)

        if (!isAttestPlusEnabled(deviceId)) return ErrorMessages.messageFor(Errors.DISABLED_ATTEST_PLUS)

        val tracker = AttestationPlusTracker(source, deviceId)

        val fingerprint = configService.fingerprint ?: run {
            val errorMsg = ErrorMessages.messageFor(Errors.ANDROID_ID_NOT_FOUND_ATTEST_PLUS)
            tracker.tokenFail(errorMsg)
            return errorMsg
        }

        val deviceIdHash = DeviceIdUtils.sha256Hex(fingerprint)

        tracker.tokenCacheRequest()
        val publicKey = publicKeySource
            .getPublicKeyDecrypt()
            ?.takeIf { PublicKeyVerifier.isKeyValid(it, fingerprint) }

        if (publicKey != null) {
            val validations = validationsCache.getValidations()
                ?.takeIf { PublicKeyVerifier.isValidationsValid(it) }

            return if (validations != null) {
                val encrypted = encryptor.encrypt(
                    Gson().toJson(validations),
                    publicKey.publicKey
                )
                if (encrypted != null) {
                    tracker.tokenCacheSuccess()
                    "$deviceIdHash.$encrypted"
                } else {
                    tracker.tokenCacheFail(ErrorMessages.messageFor(Errors.ENCRYPT_ERROR_PLUS))
                    ErrorMessages.messageFor(Errors.ENCRYPT_ERROR_PLUS)
                }
            } else {
                tracker.tokenCacheFail(ErrorMessages.messageFor(Errors.VALIDATIONS_CACHE_NOT_FOUND_PLUS))
                prepareForMemory(scope)
                null
            }
        } else {
            val keyNotFound = ErrorMessages.messageFor(Errors.KEY_NOT_FOUND_PLUS)
            tracker.tokenCacheFail(keyNotFound)
            // The fill runs on the caller's scope, so its lifetime belongs to the caller and not
            // to this call.
            prepareForMemory(scope)
            return keyNotFound
        }
    }

    // The key is prepared before the feature check, so it is fetched even when attestation plus is
    // disabled. Validations are only computed and stored when the feature is enabled and no valid
    // cached set exists.
    override suspend fun submitAttestation(source: String, exp: Long, deviceId: String, androidId: String) {
        prepare(source, exp, deviceId, androidId)

        if (!isAttestPlusEnabled(deviceId)) return

        val storedData = validationsCache.readValidations()
            ?.takeIf { PublicKeyVerifier.isValidationsValid(it) }

        if (storedData == null) {
            val newData = validationRepository.validateAttestation(dispatchers.io)
            // Oversized results are dropped silently here. Nothing is stored and nothing is
            // tracked.
            val validations = PublicKeyVerifier.limitSize(newData) ?: return
            validationsCache.saveValidations(validations)
        }
    }

    // The prepare sync after a token request: when the plus result is no token (none came, or it is
    // one of the error messages), the key and the validations are prepared again as
    // submitAttestation does, for the device the config holds. The attest token handed out beside
    // it does not change what is prepared. While attestation plus is off (the config not plus
    // ready, as the service's other plus calls check) there is nothing to prepare again.
    override suspend fun sync(action: String?, token: AttestToken?) {
        if (!configService.isPlusReady) return
        if (action != null && Errors.entries.none { ErrorMessages.messageFor(it) == action }) return
        val deviceId = configService.deviceId ?: return
        val androidId = configService.fingerprint ?: return
        submitAttestation(SYNC_SOURCE, TimeoutConfig(configService).getTimeoutOrDefault(), deviceId, androidId)
    }

    private suspend fun isAttestPlusEnabled(deviceId: String): Boolean {
        val isEnableFeatureFlag = FeatureFlagChecker.isAsyncFeatureEnabled(
            FeatureFlagKey.IS_SECURITY_ATTEST_PLUS_ENABLED.keyName(),
            false
        )
        val isDeviceFeatureEnabled = ClassificationDevice.isDeviceFeatureEnable(
            deviceId,
            ClassificationDevice.Type.ATTESTATION_PLUS
        )

        // Both the remote flag and the device classification must allow the feature. The flag
        // defaults to false when it cannot be resolved.
        return isEnableFeatureFlag && isDeviceFeatureEnabled
    }

    private fun prepareForMemory(scope: CoroutineScope) {
        scope.launch {
            // The result is thrown away, so this line only warms the key source. A miss in the
            // getter falls through to the loading call.
            publicKeySource.getPublicKeyDecrypt()
                ?: publicKeySource.loadPublicKeyDecrypt()

            // Each cache layer is checked in turn, and the checks run again only when both are
            // empty. Here the new data is kept when isValid accepts it, not after limitSize as
            // elsewhere.
            if (validationsCache.getValidations() != null)
                return@launch

            if (validationsCache.readValidations() != null)
                return@launch

            val newData = validationRepository.validateAttestation(dispatchers.io)
            if (PublicKeyVerifier.isValid(newData)) {
                validationsCache.saveValidations(newData)
            }
        }
    }

    internal companion object {

        /** Maximum time in milliseconds for the full token flow */
        const val TOKEN_TIMEOUT_MS = 10000L

        /** The source the sync's prepare is tracked under */
        const val SYNC_SOURCE = "sync"
    }
}
