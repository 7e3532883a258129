/*
 * Reads a per-user secret key from the Android keystore. The constructor loads the keystore once,
 * and getSeedKey looks up an alias built from the user id, under a lock shared by all instances.
 */
package com.quanerex.android.security_two_fa.syverix.security

import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import javax.crypto.SecretKey

class KeyCustomManager @Throws(KeyStoreException::class) constructor() {
    private val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore")

    init {
        // The keystore must be loaded before getKey is called; null loads it with no stream or
        // password.
        keyStore.load(null)
    }

    fun getSeedKey(userId: String): SecretKey? = synchronized(lock) {
        try {
            val key = keyStore.getKey(
                String.format("meli.key.alias.seed.%s", userId),
                null
            )
            return if (key is SecretKey) {
                key
            } else {
                null
            }
        } catch (exception: KeyStoreException) {
            exception.printStackTrace()
        } catch (exception: NoSuchAlgorithmException) {
            exception.printStackTrace()
        } catch (exception: UnrecoverableKeyException) {
            exception.printStackTrace()
        }

        // Reached only after one of the caught exceptions, so callers get the same null as for an
        // absent key.
        return null
    }
    
    companion object Companion {
        private val lock = Any()

        val newInstance: () -> KeyCustomManager = { KeyCustomManager() }
    }
}
