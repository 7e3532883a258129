package app.storage.option

import app.routing.ManagedDefinition

/**
 * Where a file transaction saves and deletes its files: a file name inside a "team/id" path.
 */
interface StorageRepository {
    fun deleteFile(fileName: String?, path: String): Boolean

    fun saveFile(fileName: String, path: String, data: ByteArray)

    fun saveFileAndTrim(fileName: String, path: String, data: ByteArray, folderDataDefinition: ManagedDefinition): Boolean
}
