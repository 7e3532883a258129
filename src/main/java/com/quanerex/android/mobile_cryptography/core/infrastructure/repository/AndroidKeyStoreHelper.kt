/*
 * Wraps the Android KeyStore provider in one object that loads the store on construction and runs
 * its calls as synchronized methods. It generates RSA signing key pairs, lists aliases, reads
 * private keys, public-key encodings and secret keys, and stores or deletes entries. Failures
 * become CryptoError or CryptoInvalidKey, while a null alias or missing entry yields false or null
 * in some methods. On API 29, private-key reads go through invokeWithRetry.
 */
package com.quanerex.android.mobile_cryptography.core.infrastructure.repository

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection
import androidx.annotation.RequiresApi
import com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError
import com.quanerex.android.mobile_cryptography.core.domain.error.CryptoInvalidKey
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.UnrecoverableKeyException
import javax.crypto.SecretKey

/**
 * Safe helper to provide access to KeyStore
 */
@Suppress("UNCHECKED_CAST")
class AndroidKeyStoreHelper {

    companion object {
        //No thread safe
        private fun loadPrivateKey(
            androidKeyStoreHelper: AndroidKeyStoreHelper,
            alias: String
        ): PrivateKey {
            // Reads through the instance passed in, so the retry lambda in getPrivateKey uses the
            // same loaded store; a missing alias gives null and the cast throws.
            return androidKeyStoreHelper.keyStore.getKey(alias, null) as PrivateKey
        }
    }

    private var keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore")

    init {
        // The KeyStore must be loaded before any read or write; null means no input stream or
        // password, as the Android provider expects.
        keyStore.load(null)
    }

    @Synchronized
    fun createKeyPair(alias: String?): Boolean {
        if (alias == null) {
            return false
        }

        // Generating with the AndroidKeyStore provider saves the pair under alias in this same
        // store, so getPrivateKey and getPublicKeyBytes can read it later.
        val keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")

        val parameterSpecBuilder = KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
        ).apply {
            setDigests(KeyProperties.DIGEST_SHA256)
            setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
        }

        keyPairGenerator.initialize(parameterSpecBuilder.build())
        val keyPair = keyPairGenerator.generateKeyPair()

        return keyPair != null
    }

    @Synchronized
    fun getAliases(): List<String> {
        val aliases = mutableListOf<String>()
        val enumeration = keyStore.aliases()

        while (enumeration.hasMoreElements()) {
            aliases.add(enumeration.nextElement())
        }

        return aliases
    }

    @Synchronized
    fun getPrivateKey(alias: String): PrivateKey {
        // On API 29 the key lookup is retried on failure
        return try {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                invokeWithRetry { loadPrivateKey(this, alias) } as PrivateKey
            } else {
                // A missing alias makes getKey return null and the cast fail; that error is
                // rethrown below as CryptoError.
                keyStore.getKey(alias, null) as PrivateKey
            }
        } catch (e: Exception) {
            throw CryptoError(
                e.message
                    ?: "Internal error: unable to obtain PrivateKey or PrivateKey does not exists"
            )
        }
    }

    @Synchronized
    fun getPublicKeyBytes(alias: String?): ByteArray? {
        try {
            val lPublicKey = keyStore.getCertificate(alias)?.publicKey
            return lPublicKey?.encoded
        } catch (e: Exception) {
            // Only an unrecoverable key is reported; any other exception falls through to return
            // null, as does a missing certificate.
            if (e is UnrecoverableKeyException) throw CryptoInvalidKey("PublicKey is unrecoverable")
        }

        return null
    }

    @RequiresApi(Build.VERSION_CODES.M)
    @Synchronized
    fun getSecretKey(alias: String): SecretKey? {
        // No entry gives null; an entry of another kind, such as a private key, makes this cast
        // throw.
        val keyEntry = keyStore.getEntry(alias, null) as KeyStore.SecretKeyEntry?
        return keyEntry?.secretKey
    }

    @Synchronized
    fun deleteKey(alias: String?): Boolean {
        try {
            keyStore.deleteEntry(alias)
        } catch (e: Exception) {
            throw CryptoError(
                e.message
                    ?: "Internal error: unable to delete key entry or key entry does not exist"
            )
        }
        return true
    }

    /**
     * Invokes [block] up to [retries] times, sleeping 100 ms after each failure;
     * an exception from the last attempt is propagated.
     */
    fun invokeWithRetry(retries: Int = 3, block: () -> Any?): Any? {
        // With the default of 3, there are two guarded attempts, each failure sleeping 100 ms,
        // then another 100 ms sleep and a final attempt whose exception escapes, so up to 300 ms
        // of waiting.
        repeat(retries - 1) {
            try {
                return block.invoke()
            } catch (e: Exception) {
                Thread.sleep(100L)
            }
        }
        Thread.sleep(100L)
        return block.invoke()
    }

    @Synchronized
    fun storeEntry(alias: String, keyEntry: KeyStore.Entry, keyProtection: KeyProtection): Boolean {

        try {
            keyStore.setEntry(
                alias,
                keyEntry,
                keyProtection
            )
        } catch (e: Exception) {
            throw CryptoError(e.message ?: "Internal error: unable to store key entry")
        }
        return true
    }
}
