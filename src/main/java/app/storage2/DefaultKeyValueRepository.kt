/*
 * Implements ObjectCache for Serializable values by passing every get, put and clear to the
 * LegacyKeyValueRepository it was given. The StorageResult from that repository comes back
 * unchanged, with no caching or conversion added here.
 */
package app.storage2

import android.content.Context
import app.storage.result.StorageResult
import java.io.IOException
import java.io.Serializable

class DefaultKeyValueRepository(
    private val context: Context,
    private val legacyKeyValueRepository: LegacyKeyValueRepository
) : ObjectCache<Serializable> {

    /**
     * The declared exceptions come from the legacy read, which deserializes the stored bytes.
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    override fun get(key: Serializable?): StorageResult<*> = read(
        key = key
    )

    @Throws(IOException::class)
    override fun put(value: Serializable): StorageResult<*> = write(
        data = value
    )

    override fun clear() = legacyKeyValueRepository.clear()

    // Reads the value through the legacy repository
    private fun read(key: Serializable?): StorageResult<*> = legacyKeyValueRepository.get(
        key = key
    )

    // Saves the value through the legacy repository
    private fun write(data: Serializable): StorageResult<*> = legacyKeyValueRepository.put(
        value = data
    )
}
