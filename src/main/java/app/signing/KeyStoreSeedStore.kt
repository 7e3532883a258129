/*
 * Keeps one HMAC-SHA256 secret key per user in the Android keystore, under an alias built from the
 * user id. The keystore is loaded once at construction. storeSeed turns a seed string into key
 * bytes and writes it, getSeedKey reads it back, and deleteSeed removes the entry. storeSeed and
 * getSeedKey hold one lock that every instance shares.
 */
package app.signing

import android.security.keystore.KeyProtection
import app.encoding.SeedBytesEncoder
import user.UserIdProvider
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class KeyStoreSeedStore(
    private val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore"),
    private val userIdProvider: UserIdProvider = UserIdProvider()
) {

    init {
        // Loading with a null stream initializes the keystore, and it must be loaded before any
        // entry can be read or written.
        keyStore.load(null)
    }

    fun deleteSeed(userId: String) {
        val keyAlias = getAlias(userId)
        keyStore.deleteEntry(keyAlias)
    }

    fun getSeedKey(userId: String): SecretKey? {
        synchronized(SYNC_LOCK) {
            val keyAlias = getAlias(userId)
            var key: SecretKey? = null
            try {
                // Returns null when the alias is absent or does not hold a secret key; keystore
                // errors are printed and also give null.
                val keyEntry = keyStore.getKey(keyAlias, null)
                if (keyEntry is SecretKey) {
                    key = keyEntry
                }
            } catch (e: KeyStoreException) {
                e.printStackTrace()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: UnrecoverableKeyException) {
                e.printStackTrace()
            }
            return key
        }
    }

    fun storeSeed(userId: String, seed: String) {
        synchronized(SYNC_LOCK) {
            val keyAlias = getAlias(userId)
            keyStore.setEntry(keyAlias, KeyStore.SecretKeyEntry(SecretKeySpec(SeedBytesEncoder.toBytes(seed), "HmacSHA256")), KeyProtection.Builder(4).build())
        }
    }

    private fun getAlias(userId: String): String {
        return String.format("meli.key.alias.seed.%s", userId)
    }

    companion object {
        private val SYNC_LOCK = Object()

        val factory: () -> KeyStoreSeedStore = { createDefault() }

        private fun createDefault(): KeyStoreSeedStore {
            return KeyStoreSeedStore()
        }
    }
}
