/*
 * Stores one Serializable value per data definition in SharedPreferences. On write, the value is
 * Java-serialized into an okio Buffer, encoded by the definition's security type, Base64-encoded
 * and saved under the property id. The preferences file is named from the team id. get reverses
 * these steps, and clear removes only this property, leaving other entries in the same file.
 */
package app.storage2

import android.content.Context
import android.util.Base64
import okio.Buffer
import app.routing.StorageDataDefinition
import app.storage.result.StorageResult
import com.quanerex.android.local.storage.error.LocalStorageError
import com.quanerex.android.local.storage.io.aes.InvalidEncryptException
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Locale

// Minimal key-value cache implementation with encryption/decryption
class LegacyKeyValueRepository(
    context: Context,
    private val dataDefinition: StorageDataDefinition,
) : ObjectCache<Serializable> {
    private val appContext = context.applicationContext
    /**
     * Upper-casing with Locale.ENGLISH keeps the file name independent of the device locale.
     * Definitions that share a team id share one file.
     */
    private val preferences = context.getSharedPreferences(
        "LOCAL_STORAGE_KVS_${dataDefinition.getTeamId().id.uppercase(Locale.ENGLISH)}",
        Context.MODE_PRIVATE
    )

    @Throws(IOException::class, ClassNotFoundException::class)
    override fun get(key: Serializable?): StorageResult<*> = read(
        key = key
    )

    @Throws(IOException::class)
    override fun put(value: Serializable): StorageResult<*> = write(
        data = value
    )

    override fun clear() = preferences.edit().remove(dataDefinition.getPropertyId().id).apply()

    // Reads and deserializes the value from SharedPreferences
    private fun read(key: Serializable?) = preferences.getString(
        dataDefinition.getPropertyId().id,
        null
    )?.let {
        // This runs only when a string is stored. Otherwise read returns Success(key), so the key
        // argument serves as the default value.
        val bytes = Base64.decode(it, Base64.DEFAULT)

        // The security type is resolved again on every read, using the application context.
        val dtafCryptoMode = dataDefinition.getSecurityType().invoke(appContext)

        val decoded = dtafCryptoMode.decode(bytes)

        Buffer().use { buffer ->
            buffer.write(decoded)
            // A stored object that is not Serializable yields Success(null). Decoding and
            // deserialization errors are not caught here and propagate to the caller.
            ObjectInputStream(buffer.inputStream()).use { stream ->
                StorageResult.Success(stream.readObject() as? Serializable)
            }
        }
    } ?: StorageResult.Success(key)

    // Serializes and saves the value to SharedPreferences
    private fun write(data: Serializable): StorageResult<*> = Buffer().use { buffer ->
        ObjectOutputStream(buffer.outputStream()).use {
            it.writeObject(data)
            it.flush()
        }

        // The flag is read synchronously and defaults to false. It only decides whether an
        // InvalidEncryptException escaping saveEncrypted becomes a Failure; both branches save the
        // same way.
        if (FeatureFlagChecker.isFeatureEnabledSync(
                flag = "enable_encrypt_data_catch_error",
                default = false
            )
        ) {
            try {
                saveEncrypted(data, buffer)
            } catch (ex: InvalidEncryptException) {
                StorageResult.Failure(LocalStorageError.UnableToSaveData(ex.message ?: "Unable to save data - this exception occurs when the key is null"))
            }
        } else {
            saveEncrypted(data, buffer)
        }
    }

    /**
     * readByteArray drains the buffer, so a given buffer can be saved only once. On success the
     * result carries the original object, not the stored string. Any Exception becomes
     * UnableToSaveData, using its message or, when it has none, a fixed text.
     */
    fun saveEncrypted(data: Serializable, buffer: Buffer): StorageResult<*> = try {
        preferences.edit().putString(
            /* key = */ dataDefinition.getPropertyId().id,
            /* value = */
            Base64.encodeToString(
                /* input = */ dataDefinition.getSecurityType().invoke(appContext).encode(buffer.readByteArray()),
                /* flags = */ Base64.DEFAULT
            )
        ).apply()
        StorageResult.Success(data)
    } catch (e: Exception) {
        StorageResult.Failure(
            LocalStorageError.UnableToSaveData(
                e.message ?: "Unable to save data - this exception occurs when the key is null"
            )
        )
    }

    companion object
}
