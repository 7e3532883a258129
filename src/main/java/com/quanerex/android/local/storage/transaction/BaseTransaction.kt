/*
 * Base for storage transactions that expose a route context and a store. Subclasses supply both,
 * and the shared helpers re-read the context on every call to decide, by its ttl and scope,
 * whether the store may be touched.
 */
package com.quanerex.android.local.storage.transaction

import com.quanerex.android.local.storage.catalog.Scope
import com.quanerex.android.local.storage.error.LocalStorageError
import app.storage.result.StorageResult
import app.routing.RouteContext

abstract class BaseTransaction(dataDefinition: RouteContext) {

    // Kept from construction; all reads go through [dataDefinition].
    private val initialDataDefinition: RouteContext = dataDefinition

    abstract fun getDataDefinition(): RouteContext

    enum class TransactionType {
        READ,
        WRITE,
    }

    var label: String? = null

    /**
     * Calls getStore only for a READ type whose ttl is oneShot and discards the store result; a
     * null type does nothing.
     */
    fun runIfReadable(type: TransactionType?) {
        if (type == TransactionType.READ && getDataDefinition().ttl.oneShot) {
            getStore()
        }
    }

    /**
     * Fails only when the scope is FLOW and ttl.flow is false; every other combination yields
     * Success(null).
     */
    fun checkScope(): StorageResult<Unit?> =
        if (getDataDefinition().scope == Scope.FLOW && !getDataDefinition().ttl.flow) {
            StorageResult.Failure(
                LocalStorageError.UnableToAccessDataInThisScope(
                    "The data (property: ${getDataDefinition().propertyId.id}, team: ${getDataDefinition().teamId.id} can't be accessed in this scope",
                    getDataDefinition(),
                    Scope.FLOW
                )
            )
        } else StorageResult.Success(null)

    abstract fun getStore(): StorageResult<*>
}
