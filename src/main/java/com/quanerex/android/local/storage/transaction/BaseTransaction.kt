package com.quanerex.android.local.storage.transaction

import com.quanerex.android.local.storage.catalog.Scope
import com.quanerex.android.local.storage.error.LocalStorageError
import app.storage.result.StorageResult
import app.routing.RouteContext

/**
 * Subclasses supply [dataDefinition]; the constructor argument is only kept, never read here.
 */
abstract class BaseTransaction(dataDefinition: RouteContext) {

    // Kept from construction; all reads go through [dataDefinition].
    private val initialDataDefinition: RouteContext = dataDefinition

    abstract val dataDefinition: RouteContext

    enum class TransactionType {
        READ,
        WRITE,
    }

    var label: String? = null

    fun runIfReadable(type: TransactionType) {
        // Only READ transactions whose response enables filtering touch the store; the result of
        // getStore is discarded.
        if (type == TransactionType.READ && dataDefinition.response.filter) {
            getStore()
        }
    }

    fun checkScope(): StorageResult<Unit?> =
        if (dataDefinition.scope == Scope.FLOW && !dataDefinition.response.scope) {
            StorageResult.Failure(
                LocalStorageError.UnableToAccessDataInThisScope(
                    "The data (property: ${dataDefinition.request.name}, team: ${dataDefinition.route.name} can't be accessed in this scope",
                    dataDefinition,
                    Scope.FLOW
                )
            )
        } else StorageResult.Success(null)

    abstract fun getStore(): StorageResult<String>
}
