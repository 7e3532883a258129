/*
 * Prepares the attestation-plus public key for this device. It runs only when the remote flag and
 * the device classification allow it and no stored key is still valid. It then sends the public
 * half of a key pair under a fixed alias, together with the hashed Android id, to the repository.
 * The encrypted public key that comes back is decrypted with the same alias, parsed as JSON and
 * stored with its expiry and the raw Android id. Each step is reported through
 * AttestationPlusTracker, and failures other than cancellation are tracked rather than thrown.
 */
package com.quanerex.android.security.attestation.attestationPlus

import com.google.gson.Gson
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import com.quanerex.android.security.attestation.attestationPlus.model.PublicKeyDecrypt
import com.quanerex.android.security.attestation.attestationPlus.model.PublicKeyDecryptLocal
import com.quanerex.android.security.attestation.attestationPlus.model.PublicKeyRequest
import com.quanerex.android.security.attestation.attestationPlus.repository.PlayIntegrityRepository
import com.quanerex.android.security.attestation.commons.FeatureFlagKey
import com.quanerex.android.security.attestation.commons.base64Encode
import com.quanerex.android.security.attestation.commons.keyName
import com.quanerex.android.security.attestation.commons.utils.ClassificationDevice
import com.quanerex.android.security.attestation.commons.utils.IpAddressMasker
import com.quanerex.android.security.attestation.playIntegrity.source.PublicKeyLocalDataSource
import com.quanerex.android.security.attestation.playIntegrity.utils.DeviceIdUtils
import app.coroutines.DispatcherProvider2
import helpers.CryptoUtils
import helpers.PublicKeyVerifier
import kotlin.coroutines.cancellation.CancellationException

internal class PrepareAttestationPlus(
    private val attestationPlusRepository: PlayIntegrityRepository,
    private val cryptoUtils: CryptoUtils,
    private val localStorage: PublicKeyLocalDataSource,
    private val schedulerProvider: DispatcherProvider2
) {

    /**
     * Applied to exception cause messages before they are tracked as the fail reason.
     */
    private val attestationUtils = IpAddressMasker()

    suspend operator fun invoke(
        source:String,
        applicationProjectNumber:Long,
        deviceId: String,
        android_Id: String
    ) {
        val tracker = AttestationPlusTracker(source, deviceId)
        try {
            if (!isAttestPlusPrepareEnabled(deviceId)) return

            // The request carries the hash, while key validation and storage use the raw id. A
            // null hash reports a fail and throws. The catch below then reports a second, generic
            // fail.
            DeviceIdUtils.sha256Hex(android_Id)?.let {

                // A stored public key that is still valid for this device makes the request unnecessary
                localStorage.getPublicKeyDecrypt()?.let { localPublicKey ->
                    if (PublicKeyVerifier.isKeyValid(localPublicKey, android_Id)) return
                }

                // Tracking begins only after the stored-key check, so a valid stored key returns
                // without sending any event.
                tracker.prepareRequest()

                val rsaKeyPair = cryptoUtils.getKeyPair(ATTESTATION_PLUS_KEY_ALIAS)
                val encodedPublicKey = rsaKeyPair.public.encoded.base64Encode()

                val publicKeyRequest = PublicKeyRequest(encodedPublicKey, it)

                val publickRequestResult =
                    attestationPlusRepository.requestPublicKey(publicKeyRequest, applicationProjectNumber)

                // A null decrypt result, or a JSON parse error swallowed by runCatching, yields
                // null and falls through to the fixed prepareFail message.
                cryptoUtils.decryptPublicKey(publickRequestResult.publicKeyEncrypted, ATTESTATION_PLUS_KEY_ALIAS)
                    ?.let { publicKeyDecryptResult ->
                        runCatching {
                            Gson().fromJson(publicKeyDecryptResult, PublicKeyDecrypt::class.java)
                        }.getOrNull()
                    }?.let {
                        localStorage.savePublicKeyDecrypt(
                            PublicKeyDecryptLocal(
                                it.publicKey,
                                it.exp,
                                android_Id
                            )
                        )
                        tracker.prepareSuccess()
                    } ?: tracker.prepareFail("Error decrypting public key")
            } ?: run {
                tracker.prepareFail("Android id not found")
                throw Exception("Android id not found")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // Only the cause's message is used. An exception without a cause, such as the one
            // thrown above, is tracked with the generic text.
            val errorMessage = e.cause?.message?.let { attestationUtils.maskIpAddresses(it) } ?: "Generic error prepare attestation plus"
            tracker.prepareFail(errorMessage)
        }
    }

    private suspend fun isAttestPlusPrepareEnabled(deviceId: String): Boolean {
        // Both checks always run; the result requires the flag and the device classification
        return FeatureFlagChecker.isAsyncFeatureEnabled(
            FeatureFlagKey.IS_SECURITY_ATTEST_TOKEN_PLUS_PREPARE_ENABLED.keyName(),
            false
        ) and ClassificationDevice.isDeviceFeatureEnable(deviceId, ClassificationDevice.Type.PREPARE_ATTEST_PLUS)
    }

    companion object {
        /**
         * Shared by key-pair creation and decryption, so the response can only be decrypted with
         * the key that was sent.
         */
        private const val ATTESTATION_PLUS_KEY_ALIAS = "data_signature_attestation_plus"
    }
}
