/*
 * Encrypts and decrypts byte arrays with an AES-GCM key kept in the Android Keystore, and uses a
 * fallback IV stored in shared preferences. Construction loads the key store, makes sure the
 * fallback IV exists, and then checks or creates the key. Encode puts a fresh random IV in front
 * of each ciphertext. Decode first reads the input as IV-prefixed and falls back to the stored IV
 * if that fails. Recoverable crypto failures delete both the key and the IV and rebuild them, so
 * data encrypted earlier can no longer be read. getOrCreate keeps a single instance.
 */
package local.storage

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64

import app.storage.driver.ByteTransformer

import com.quanerex.android.local.storage.io.aes.InvalidDecryptException
import com.quanerex.android.local.storage.io.aes.InvalidEncryptException

import java.io.IOException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyStore
import java.security.SecureRandom
import java.security.UnrecoverableKeyException

import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec

@SuppressLint("NewApi")
class AndroidKeyStoreEncryption(
    private val preferences: SharedPreferences,
) : ByteTransformer {
    private var keyStore: KeyStore = KeyStore.getInstance(ANDROID_STORE)
    /**
     * A single Cipher serves every call, so runCipher locks on it to keep init and doFinal
     * together.
     */
    private val cipher = Cipher.getInstance(TRANSFORMATION)

    init {
        setup()
    }

    override fun encode(data: ByteArray): ByteArray {
        return try {
            doCipher(data, Cipher.ENCRYPT_MODE)
        } catch (t: Throwable) {
            // The key is rebuilt before the wrapped exception is thrown, so the next call works
            // with the new key, but this input is lost.
            if (t.isRecoverable()) {
                resetKey(t)
                throw InvalidEncryptException(t)
            } else {
                throw t
            }
        }
    }

    override fun decode(data: ByteArray): ByteArray {
        return try {
            doCipher(data, Cipher.DECRYPT_MODE)
        } catch (t: Throwable) {
            if (t.isRecoverable()) {
                resetKey(t)
                throw InvalidDecryptException(t)
            } else {
                throw t
            }
        }
    }

    /**
     * This checks the alias under the shared lock, so concurrent resets do not generate the key
     * twice. Randomized encryption is turned off because doCipher supplies its own IV, which the
     * Keystore would otherwise reject.
     */
    private fun createKey() = synchronized(lock) {
        if (!keyStore.containsAlias(KEY_ALIAS_NEW)) {
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_STORE)
                .apply {
                    init(
                        KeyGenParameterSpec.Builder(
                            KEY_ALIAS_NEW,
                            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
                        )
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .setRandomizedEncryptionRequired(false)
                            .build(),
                    )
                    generateKey()
                }
        }
    }

    // Every encryption uses a fresh random IV that is stored in front of the ciphertext.
    // Data written without such a prefix is read with the IV persisted in preferences.
    private fun doCipher(input: ByteArray, mode: Int): ByteArray {
        val key = getKey()

        if (mode == Cipher.ENCRYPT_MODE) {
            // Example: 5 plaintext bytes give 12 IV bytes, then 5 ciphertext bytes, then a 16-byte
            // tag, for 33 bytes in total.
            val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
            return iv + runCipher(mode, key, iv, input, 0, input.size)
        }

        // The threshold is 12 + 128/8 = 28 bytes, the smallest IV-prefixed output. Anything
        // shorter goes straight to the stored IV.
        if (input.size >= IV_LENGTH + TAG_LENGTH_BITS / 8) {
            try {
                return runCipher(
                    mode,
                    key,
                    input.copyOfRange(0, IV_LENGTH),
                    input,
                    IV_LENGTH,
                    input.size - IV_LENGTH,
                )
            } catch (e: AEADBadTagException) {
                // Not prefixed with its IV; read it with the persisted IV below.
            }
        }

        // If decryption with the stored IV also fails the tag check, the exception reaches decode,
        // which resets the key.
        val persistedIv = Base64.decode(preferences.getString(KEY_IV, null), Base64.DEFAULT)
        return runCipher(mode, key, persistedIv, input, 0, input.size)
    }

    private fun runCipher(
        mode: Int,
        key: Key,
        iv: ByteArray,
        input: ByteArray,
        offset: Int,
        length: Int,
    ): ByteArray = synchronized(cipher) {
        // Each call re-initialises the cipher with its own IV and a 128-bit tag.
        cipher.apply { init(mode, key, GCMParameterSpec(TAG_LENGTH_BITS, iv)) }.doFinal(input, offset, length)
    }

    private fun getKey(): Key = keyStore.getKey(KEY_ALIAS_NEW, null)

    /**
     * The key store has to be loaded before containsAlias is called.
     */
    private fun setup() {
        loadKeyStore()
        ensureInitializationVector()
        if (keyStore.containsAlias(KEY_ALIAS_NEW)) {
            checkKeyEntry()
        } else {
            createKey()
        }
    }

    private fun loadKeyStore() = keyStore.load(null)

    /**
     * commit removes the IV synchronously, so the following setup writes a new one before it
     * creates the replacement key.
     */
    private fun resetKey(throwable: Throwable? = null) = synchronized(lock) {
        loadKeyStore()
        keyStore.deleteEntry(KEY_ALIAS_NEW)
        preferences.edit().remove(KEY_IV).commit()
        setup()
    }

    /**
     * These exception types trigger a key reset; every other exception is rethrown unchanged.
     */
    private fun Throwable.isRecoverable(): Boolean =
        this is InvalidKeyException || this is IOException || this is IllegalArgumentException || this is AEADBadTagException

    /**
     * This is double-checked under the lock, so concurrent callers write only one IV.
     */
    private fun ensureInitializationVector() {
        if (!preferences.contains(KEY_IV)) {
            synchronized(lock) {
                if (!preferences.contains(KEY_IV)) {
                    ByteArray(IV_LENGTH).apply {
                        SecureRandom().nextBytes(this)
                        preferences.edit().putString(KEY_IV, Base64.encodeToString(this, Base64.DEFAULT)).apply()
                    }
                }
            }
        }
    }

    /**
     * A missing entry, an entry that is not a secret key, or one that cannot be read causes a
     * reset.
     */
    private fun checkKeyEntry() {
        try {
            if (keyStore.getEntry(KEY_ALIAS_NEW, null) !is KeyStore.SecretKeyEntry) {
                resetKey()
            }
        } catch (npEx: NullPointerException) {
            resetKey(npEx)
        } catch (ukEx: UnrecoverableKeyException) {
            resetKey(ukEx)
        }
    }

    companion object {
        private const val KEY_ALIAS_NEW = "MercadoLibre-LocalStorage-PostMarshmallow-Alias"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val ANDROID_STORE = "AndroidKeyStore"
        private const val IV_LENGTH = 12
        private const val TAG_LENGTH_BITS = 128
        private const val KEY_IV =
            "MercadoLibre-LocalStorage-PostMarshmallow-InitializationVector"
        private val lock = Any()

        @Volatile
        private var instance: AndroidKeyStoreEncryption? = null

        /**
         * This is double-checked locking: only the first caller's preferences are used, and later
         * arguments are ignored.
         */
        fun getOrCreate(
            sharedPreferences: SharedPreferences,
        ): AndroidKeyStoreEncryption {
            return instance ?: synchronized(this) {
                instance ?: AndroidKeyStoreEncryption(sharedPreferences).also { instance = it }
            }
        }
    }
}
