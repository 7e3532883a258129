/*
 * Maps each managed definition to a new DefaultFileTransaction, and all transactions from one
 * factory share the same file storage repository.
 */
package com.quanerex.android.local.storage.kvs.defaults

import android.content.Context
import app.files.FileStorage
import app.storage4.ContextHolder
import app.storage4.FileStorage as DefaultFileStorage
import mapping.RequestMapper
import app.storage.option.DefaultStorageRepository
import app.storage.option.StorageRepository
import app.routing.ManagedDefinition

internal class DefaultKvsTransactionFactory(
    private val context: Context,
    private val fileStorageRepository: StorageRepository =
        DefaultStorageRepository(
            ContextHolder(
                context
            ),
            DefaultFileStorage(context)
        )
) : RequestMapper {
    override fun mapRequest(dataDefinition: ManagedDefinition): FileStorage {
        return DefaultFileTransaction(context, dataDefinition, fileStorageRepository)
    }
}
