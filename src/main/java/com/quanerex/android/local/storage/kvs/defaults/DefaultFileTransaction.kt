/*
 * Writes and deletes files for one managed definition: input bytes are encoded by the definition's
 * security transformer and saved through the repository under a "team/property" folder path. Each
 * write and delete first runs the base class scope check. It then times the operation, records it
 * in the metrics in a finally block and calls runIfReadable. The definition's storage option
 * decides whether a save goes through saveFile or saveFileAndTrim.
 */
package com.quanerex.android.local.storage.kvs.defaults

import android.content.Context
import com.google.gson.Gson
import com.quanerex.android.local.storage.error.LocalStorageError
import com.quanerex.android.local.storage.repository.FileStorableType
import com.quanerex.android.local.storage.transaction.BaseTransaction
import app.storage.driver.ByteTransformer
import app.files.FileStorage
import app.storage.metrics.LocalStorageMetrics
import app.storage.option.StorageOption
import app.storage.option.StorageRepository
import app.storage.result.StorageResult
import app.routing.ManagedDefinition
import java.io.InputStream
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlin.io.readBytes

class DefaultFileTransaction(
    context: Context,
    private val dataDefinition: ManagedDefinition,
    private val repository: StorageRepository,
    private val asyncExecutor: Executor = Executors.newSingleThreadExecutor()
) : BaseTransaction(
    dataDefinition
), FileStorage {

    private val gson: Gson by lazy { Gson() }
    /**
     * Keeps the application context, so the transaction does not hold on to a shorter-lived
     * context such as an activity.
     */
    private val context: Context = context.applicationContext
    private val metrics = LocalStorageMetrics(dataDefinition = getDataDefinition())

    /**
     * Deletes the definition's whole "team/id" folder: a null name reaches the storage as is.
     */
    override fun getStore(): StorageResult<*> {
        return delete(null)
    }

    override fun getFile(
        fileName: String,
        inputStream: InputStream,
        storeIfExist: Boolean
    ): StorageResult<*> {
        // The stream is read to its end into memory and left open, so closing it is up to the
        // caller.
        return writeBytes(
            fileName,
            inputStream.readBytes(),
            storeIfExist
        )
    }

    fun writeBytes(
        fileName: String,
        biteArray: ByteArray,
        storeIfExist: Boolean
    ): StorageResult<*> {
        val initialTime = System.currentTimeMillis()
        var errorLabel: String? = null

        // A scope failure returns here, before the try, so no metrics are recorded and
        // runIfReadable is not called.
        val errorResult = checkScope()
        if (errorResult is StorageResult.Failure) {
            return errorResult
        }
        try {
            val dataTransformer: ByteTransformer = getDataDefinition().getSecurityType().invoke(context)
            // Encoding runs before the path and storage option are read, so a transformer failure
            // lands in the catch below and is labelled unable_to_save_file.
            val encryptedFile: ByteArray = dataTransformer.encode(biteArray)

            val filePath = getFilePath()

            when (getDataDefinition().storageOption) {
                is StorageOption.DefaultStorageOption -> {
                    // With storeIfExist the existing file is deleted before saving. The delete
                    // result is ignored, so a missing file does not stop the save.
                    if (storeIfExist) {
                        repository.deleteFile(fileName, filePath)
                    }
                    repository.saveFile(fileName, filePath, encryptedFile)
                }
                is StorageOption.CustomCacheStorage -> {
                    if (storeIfExist) {
                        repository.deleteFile(fileName, filePath)
                    }
                    // For the cache option the save goes through saveFileAndTrim, which also
                    // receives the whole definition.
                    repository.saveFileAndTrim(fileName, filePath, encryptedFile, getDataDefinition())
                }
            }

            return StorageResult.Success(FileStorableType)
        } catch (exception: Exception) {
            errorLabel = "unable_to_save_file"
            return StorageResult.Failure(
                LocalStorageError.UnableToSaveFile(
                    exception.message
                        ?: "Unable to save file in device"
                )
            )
        } finally {
            val duration = System.currentTimeMillis() - initialTime
            // The metric counts the plain input size, not the encoded size: 100 input bytes record
            // 100 even if encoding adds bytes.
            val dataLength: Long = biteArray.size.toLong()
            metrics.recordFileOperation("write", duration, dataLength, errorLabel)
            runIfReadable(BaseTransaction.TransactionType.WRITE)
        }
    }

    /**
     * A null name deletes the whole folder. A scope failure returns early without metrics or
     * runIfReadable.
     */
    override fun delete(fileName: String?): StorageResult<*> {
        val initialTime = System.currentTimeMillis()
        val errorResult = checkScope()
        var errorLabel: String? = null
        if (errorResult is StorageResult.Failure) {
            return errorResult
        }
        try {
            val filePath = getFilePath()
            getDataDefinition().storageOption

            // Exceptions other than LocalStorageError are not caught here and propagate. The
            // finally block still records them, with a null error label.
            val fileDeleted =
                repository.deleteFile(fileName ?: defaultFileName(), filePath)

            // A false result becomes a LocalStorageError, so the catch below returns it as a
            // Failure labelled local_storage_error.
            if (!fileDeleted) {
                throw LocalStorageError.UnableToDeleteFile("Unable to delete file in device")
            }

            return StorageResult.Success(FileStorableType)
        } catch (error: LocalStorageError) {
            errorLabel = "local_storage_error"
            return StorageResult.Failure(error)
        } finally {
            val duration = System.currentTimeMillis() - initialTime
            metrics.recordFileOperation("delete", duration, null, errorLabel)
            runIfReadable(null)
        }
    }

    override fun getDataDefinition(): ManagedDefinition {
        return dataDefinition
    }

    /**
     * Joins the team id and the property id: team "t1" and property "p2" give "t1/p2".
     */
    fun getFilePath(): String =
        "${getDataDefinition().getTeamId().id}/${getDataDefinition().getPropertyId().id}"

    /**
     * No default file: a null name is passed on, and the storage deletes the whole folder.
     */
    private fun defaultFileName(): String? = null

    companion object
}
