/*
 * Defines the closed set of failures that the local storage layer reports. Each subtype is a data
 * class with a required message that is passed up to Exception. Because the class is sealed, a
 * when over its cases can be exhaustive. Internal constructors leave creation of these errors to
 * this module.
 */
package com.quanerex.android.local.storage.error

import app.routing.RouteContext
import com.quanerex.android.local.storage.catalog.Scope

sealed class LocalStorageError(message: String): Exception(message) {
    /**
     * The abstract override makes every subtype supply a non-null message, narrowing Exception's
     * nullable one.
     */
    abstract override val message: String

    data class UnableToSaveData internal constructor(override val message: String): LocalStorageError(
        message = message
    )

    data class UnableToSaveFile internal constructor(override val message: String): LocalStorageError(
        message = message
    )

    data class UnableToDeleteFile internal constructor(override val message: String): LocalStorageError(
        message = message
    )

    data class DataIsCorrupted internal constructor(
        override val message: String,
        private val dataDefinition: RouteContext
        ): LocalStorageError(
        message = message
    )

    data class WrongDataDefinition internal constructor(
        override val message: String,
        private val dataDefinition: RouteContext
        ): LocalStorageError(
        message = message
    )

    data class InternalError internal constructor(
        override val message: String,
        override val cause: Throwable? = null
    ): LocalStorageError(
        message = message
    )

    data class NotInitializedError internal constructor(override val message: String): LocalStorageError(
        message = message
    )

    /**
     * The private RouteContext and Scope fields travel with the error but cannot be read by
     * callers.
     */
    data class UnableToAccessDataInThisScope internal constructor(
        override val message: String,
        private val dataDefinition: RouteContext,
        private val requestedScope: Scope
    ): LocalStorageError(
        message = message
    )
}
