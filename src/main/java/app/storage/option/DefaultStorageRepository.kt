/*
 * Repository that forwards file saves and deletes to the FileStorage, and after a save can shrink
 * the target folder by deleting files until its size fits the configured cache limit.
 */
package app.storage.option

import app.routing.ManagedDefinition
import app.storage4.ContextHolder
import app.storage4.FileStorage
import com.quanerex.android.local.storage.error.LocalStorageError
import outcome.Outcome

/**
 * Default and base implementation for the storage repository.
 */
internal class DefaultStorageRepository(
    val deviceCacheStorage: ContextHolder,
    val internalStorage: FileStorage
) : StorageRepository {
    /**
     * Returns whatever the FileStorage delete reports, and passes fileName on even when it is
     * null.
     */
    override fun deleteFile(
        fileName: String?,
        path: String
    ): Boolean = internalStorage.deleteFile(fileName, path)

    @Throws(LocalStorageError.UnableToSaveFile::class)
    override fun saveFile(
        fileName: String,
        path: String,
        data: ByteArray
    ) = internalStorage.saveFile(fileName, path, data)

    /**
     * Saves first and then trims, returning true whenever it finishes without throwing.
     */
    @Throws(LocalStorageError.UnableToSaveFile::class)
    override fun saveFileAndTrim(
        fileName: String,
        path: String,
        data: ByteArray,
        folderDataDefinition: ManagedDefinition
    ): Boolean {
        internalStorage.saveFile(fileName, path, data)
        // The cast throws if the definition holds any option other than CustomCacheStorage.
        val saveOption = folderDataDefinition.storageOption as StorageOption.CustomCacheStorage

        // Remove files following the cache policy until the folder fits the maximum size
        while (saveOption.maxSize < internalStorage.getDirectorySize(path)!!) {
            // A null listing ends trimming.
            val filesPreviousPolicy = internalStorage.listFiles(path) ?: break
            // Only the Empty policy trims; any other policy stops the loop and leaves the folder
            // over its limit.
            if (saveOption.cachePolicy !is Outcome.Empty) break

            filesPreviousPolicy?.let { files ->
                when (saveOption.cachePolicy) {
                    is Outcome.Empty -> {
                        // Each pass deletes the first listed file and then re-reads the size, so
                        // with maxSize 100 and 150 bytes stored it keeps deleting until the size
                        // is 100 or less.
                        val filePolicy = files.first()
                        internalStorage.deleteFile(filePolicy.name, path)
                    }
                }
            }
        }

        return true
    }
}
