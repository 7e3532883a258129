/*
 * Saves and deletes files in a storage folder that is looked up by property id and team id.
 * Storage results become a Boolean for deletes and a FileState for saves.
 */
package com.quanerex.android.advertising.adn.data.datasource.local.storage

import file.state.FileState
import app.files.FileStorage
import app.routing.ParamsProvider
import app.routing.PropertyId
import app.routing.TeamId
import app.localstorage.StorageProvider.resolveFolderAsync
import app.storage.result.StorageResult
import java.io.File

/**
 * catalog is public so subclasses can cast it to their concrete catalog type and read property and
 * team ids from it.
 */
abstract class FileStorageDataSource(val catalog: ParamsProvider) {

    /**
     * Returns true only when both the folder lookup and the delete succeed; a failed lookup and a
     * failed delete both give false.
     */
    suspend fun deleteFile(fileName: String, propertyId: PropertyId, teamId: TeamId): Boolean =
        when (val result = resolveFolderAsync(propertyId, teamId)) {
            is StorageResult.Success<FileStorage> -> {
                when (result.value.delete(fileName)) {
                    is StorageResult.Success<*> -> true
                    is StorageResult.Failure -> false
                }
            }
            else -> false
        }

    suspend fun saveFileAsInputStream(
        fileName: String,
        file: File,
        propertyId: PropertyId,
        teamId: TeamId,
        override: Boolean = false,
    ): FileState =
        runCatching {
            // Storage failures are rethrown inside runCatching, so getOrElse turns them into a
            // FileErrorState. Exceptions from opening the source file take the same path.
            val result = resolveFolderAsync(propertyId, teamId)

            val localStorage = when (result) {
                is StorageResult.Success<FileStorage> -> result.value
                is StorageResult.Failure -> throw result.error
            }

            val recordingsInputStream = file.inputStream()

            when (
                val inputStreamResult =
                    localStorage.getFile(fileName, recordingsInputStream, override)
            ) {
                is StorageResult.Success<*> -> Unit
                is StorageResult.Failure -> throw inputStreamResult.error
            }

            // On success, the state wraps the source file passed in, not a file in the storage
            // folder.
            FileState.FileSuccessState(file)
        }.getOrElse {
            FileState.FileErrorState("Failed to save file '$fileName'", it)
        }
}
