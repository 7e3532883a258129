/*
 * Reads private keys and encoded public keys from the Android key store, which is loaded once when
 * an instance is created. Both reads are synchronized on the instance, so calls on one object run
 * one at a time. A private key lookup turns every failure, including a missing alias or a
 * non-private entry, into CryptoError. A public key lookup returns null on failure, except that an
 * unrecoverable key raises CryptoInvalidKey.
 */
package com.quanerex.android.mobile_cryptography.core.infrastructure.repository

import android.os.Build
import androidx.annotation.VisibleForTesting
import com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError
import com.quanerex.android.mobile_cryptography.core.domain.error.CryptoInvalidKey
import java.security.KeyStore
import java.security.PrivateKey
import java.security.UnrecoverableKeyException

internal class KeyRepositoryNative {

    @VisibleForTesting
    var keyStore: KeyStore = KeyStore.getInstance(KEY_STORE_PROVIDER)

    internal companion object {
        @VisibleForTesting
        const val KEY_STORE_PROVIDER = "AndroidKeyStore"

        @VisibleForTesting
        const val ANDROID_10 = 29

        @VisibleForTesting
        const val RETRIES_COUNT = 2

        @VisibleForTesting
        const val RETRIES_SLEEP_TIME = 100L

        const val INTERNAL_ERROR_MESSAGE =
            "Internal error: unable to obtain PrivateKey or PrivateKey does not exists"
    }

    init {
        keyStore.load(null)
    }

    @Synchronized
    fun getPrivateKey(alias: String): PrivateKey {
        try {
            // On Android 10 the key lookup is retried a few times, sleeping between attempts
            if (Build.VERSION.SDK_INT == ANDROID_10) {
                // On API level 29 a failed attempt sleeps 100 ms, and one more attempt follows the
                // loop, so the worst case is three lookups with 300 ms of sleep.
                repeat(RETRIES_COUNT) {
                    try {
                        return keyStore.getKey(alias, null) as PrivateKey
                    } catch (e: Exception) {
                        // wait before the next attempt
                        Thread.sleep(RETRIES_SLEEP_TIME)
                    }
                }
                // last attempt; a failure here is reported as a CryptoError
                Thread.sleep(RETRIES_SLEEP_TIME)
                return keyStore.getKey(alias, null) as PrivateKey
            }

            // for the rest of versions of Android, the key is read directly
            return keyStore.getKey(alias, null) as PrivateKey
        } catch (e: Exception) {
            // An exception with no message falls back to INTERNAL_ERROR_MESSAGE.
            throw CryptoError(message = e.message ?: INTERNAL_ERROR_MESSAGE)
        }
    }

    @Synchronized
    fun getPublicKeyEncoded(alias: String): ByteArray? =
        try {
            val cert = keyStore.getCertificate(alias)
            // For an unknown alias, getCertificate returns null, so this dereference throws and
            // the function returns null.
            cert.publicKey.encoded
        } catch (e: Exception) {
            // UnrecoverableKeyException is the only failure that escapes, and it escapes as
            // CryptoInvalidKey.
            if (e is UnrecoverableKeyException) throw CryptoInvalidKey("PublicKey is unrecoverable")
            null
        }
}
