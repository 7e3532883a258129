/*
 * Stores and reads a Serializable value for one storage definition through an object cache, with
 * metrics, tracing and error mapping. The suspend entry points putValue, loadAll and clearAll run
 * the matching synchronous method on the transaction dispatcher under one mutex, so these calls
 * never overlap. Calling get, getValue or getStore directly skips that lock. Each synchronous
 * method runs the base class scope check first and records a metric in a finally block, whether it
 * succeeds, fails validation or throws. Exceptions from the cache during a read are turned into
 * Failure results, and most of these branches also clear the stored data.
 */
package com.quanerex.android.local.storage.kvs.defaults

import android.content.Context
import com.quanerex.android.app_monitoring.core.services.tracer.SpanData
import com.quanerex.android.app_monitoring.core.services.tracer.Tracer
import com.quanerex.android.local.storage.error.LocalStorageError
import com.quanerex.android.local.storage.io.aes.InvalidDecryptException
import com.quanerex.android.local.storage.transaction.BaseTransaction
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import app.files.ValueStore
import app.storage2.ObjectCache
import app.storage2.KeyValueStorage
import app.logging.ContainerHolder
import app.storage.metrics.LocalStorageMetrics
import app.storage.result.StorageResult
import app.routing.StorageDataDefinition
import java.io.IOException
import java.io.InvalidClassException
import java.io.OptionalDataException
import java.io.Serializable
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.withLock

class DefaultKvsTransaction(
    context: Context,
    private val dataDefinition: StorageDataDefinition,
    private val asyncExecutor: Executor = Executors.newSingleThreadExecutor(),
    private val keyValueRepository: ObjectCache<Serializable> = KeyValueStorage.create(
        context,
        dataDefinition
    ),
    private val transactionDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseTransaction(dataDefinition), ValueStore {

    /**
     * Mutex is not reentrant, but the actions passed in are plain functions that never take it
     * again, so nested calls such as getStore inside readValue do not deadlock.
     */
    private val mutex = Mutex()
    /**
     * Created on first use, so the metrics object is only built once a transaction method runs.
     */
    val metrics by lazy { LocalStorageMetrics(dataDefinition = getDataDefinition()) }
    override fun getDataDefinition(): StorageDataDefinition = dataDefinition

    // Runs the action on the transaction dispatcher, one transaction at a time.
    suspend fun safeAsyncTransaction(action: () -> StorageResult<*>): StorageResult<*> {
        return withContext(transactionDispatcher) {
            // The action runs while holding the lock on the dispatcher's thread, and a second
            // caller suspends until it returns.
            mutex.withLock { action() }
        }
    }

    override fun getStore(): StorageResult<*> {
        val initialTime = System.currentTimeMillis()
        var errorLabel: String? = null
        try {
            val result = checkScope()
            return when (result) {
                is StorageResult.Failure -> {
                    errorLabel = "validation_scope_failure"
                    result
                }
                is StorageResult.Success -> {
                    // The result of clear() is not inspected. Once the scope check passes, the
                    // method returns Success(null) unless clear() throws.
                    keyValueRepository.clear()
                    StorageResult.Success(null)
                }
            }
        } finally {
            val duration = System.currentTimeMillis() - initialTime
            // A validation failure is recorded with the label validation_scope_failure, and a
            // success with a null label.
            metrics.recordDelete(duration, errorLabel)
        }
    }

    /**
     * Stores the value: getValue is the method that writes through keyValueRepository.put.
     */
    override suspend fun putValue(value: Serializable): StorageResult<*> = safeAsyncTransaction { getValue(value) }


    /**
     * Reads through get(), which calls readValue with null.
     */
    override suspend fun loadAll(): StorageResult<*> = safeAsyncTransaction { get() }


    override suspend fun clearAll(): StorageResult<*> = safeAsyncTransaction { getStore() }

    override fun get(): StorageResult<*> {
        return readValue(null)
    }

    override fun getValue(value: Serializable): StorageResult<*> {
        val initialTime = System.currentTimeMillis()
        // The tracer is created before the scope check and finished in finally, so the span is
        // closed even when validation fails.
        val tracer = createTracer()
        var dataLength: Int? = null
        var errorLabel: String? = null
        try {
            val result = checkScope()
            return when (result) {
                is StorageResult.Failure -> {
                    errorLabel = "validation_scope_failure"
                    result
                }
                is StorageResult.Success -> {
                    try {
                        // Only String values report a length, counted in characters: "abc" records
                        // 3, while any other Serializable records null.
                        dataLength = (value as? String)?.length
                        val putResult = keyValueRepository.put(value)
                        val error = putResult.error
                        if (error != null) {
                            // A Failure from put is returned as the cache gave it, and its error
                            // class name becomes the metric label.
                            errorLabel = error.javaClass.simpleName
                        }
                        putResult
                    } catch (exception: Throwable) {
                        // Exceptions thrown by put become an InternalError failure instead of
                        // leaving the method.
                        errorLabel = "internal_error"
                        val message = exception.message ?: "Internal error"
                        StorageResult.Failure(LocalStorageError.InternalError(message, exception))
                    }
                }
            }
        } finally {
            val duration = System.currentTimeMillis() - initialTime
            metrics.recordWrite(duration, dataLength, errorLabel)
            runIfReadable(BaseTransaction.TransactionType.WRITE)
            tracer.finish()
        }
    }

    fun createTracer(): Tracer {
        // The span tags describe the definition. The definition_size tag carries the definition's
        // priority value as text.
        val attributes = mapOf(
            ATTR_DEFINITION_ID to getDataDefinition().getPropertyId().id,
            ATTR_TEAM_ID to getDataDefinition().getTeamId().id,
            ATTR_SECURE to getDataDefinition().getSecurityType()::class.java.simpleName,
            ATTR_SCOPE to getDataDefinition().getScope().name,
            ATTR_DEFINITION_SIZE to getDataDefinition().priority.toString()
        )

        val span = SpanData(
            operationName = WRITE_SPAN_NAME,
            tags = attributes
        )

        return ContainerHolder.traces.createTracer(span)
    }

    fun readValue(serializable: Serializable?): StorageResult<*> {
        val initialTime = System.currentTimeMillis()
        var fallbackUsed = false
        var errorLabel: String? = null
        try {
            val result = checkScope()
            return when (result) {
                is StorageResult.Failure -> {
                    errorLabel = "validation_scope_failure"
                    result
                }
                is StorageResult.Success ->
                    try {
                        // The catch blocks below map exceptions from this call. Every one of them
                        // except the final Throwable branch clears the store through getStore().
                        val value = keyValueRepository.get(serializable)
                        val storedValue = when (value) {
                            is StorageResult.Failure -> null
                            is StorageResult.Success -> value.value
                        }
                        // fallbackUsed is true when the value read differs from the argument. With
                        // the null argument from get(), a Success holding a non-null value sets
                        // it, and a Failure leaves it false.
                        fallbackUsed = storedValue != serializable
                        value
                    } catch (exception: OptionalDataException) {
                        // OptionalDataException and InvalidClassException are IOException
                        // subclasses, so they must be caught before the IOException branch, or
                        // that branch would take them.
                        errorLabel = "corrupted_data_optional"
                        // Clearing here also records a delete metric of its own, on top of the
                        // read metric written in finally.
                        getStore()
                        val message = exception.message ?: "The data attempted to read is corrupted"
                        StorageResult.Failure(
                            LocalStorageError.DataIsCorrupted(
                                message,
                                getDataDefinition()
                            )
                        )
                    } catch (exception: InvalidClassException) {
                        errorLabel = "wrong_data_definition"
                        getStore()
                        val message = exception.message
                            ?: "We can't parse this type of object. Check it's Serializable compilant"
                        StorageResult.Failure(
                            LocalStorageError.WrongDataDefinition(
                                message,
                                getDataDefinition()
                            )
                        )
                    } catch (exception: ClassNotFoundException) {
                        errorLabel = "corrupted_data_class_not_found"
                        getStore()
                        val message = exception.message ?: "The data attempted to read is corrupted"
                        StorageResult.Failure(
                            LocalStorageError.DataIsCorrupted(
                                message,
                                getDataDefinition()
                            )
                        )
                    } catch (exception: IOException) {
                        errorLabel = "io_error"
                        getStore()
                        val message = exception.message ?: "An internal IO error occurred"
                        StorageResult.Failure(
                            LocalStorageError.InternalError(
                                message,
                                exception
                            )
                        )
                    } catch (exception: InvalidDecryptException) {
                        errorLabel = "decrypt_error"
                        getStore()

                        // Decrypt errors are reported with the team and property ids only when the
                        // remote flag is on, and the flag defaults to false.
                        if (FeatureFlagChecker.isFeatureEnabledSync(LOG_ERROR_FEATURE_FLAG, false)) {
                            ContainerHolder.getConfig().recordError(
                                Throwable(
                                    "Error decrypting, team id: " +
                                        "${getDataDefinition().getTeamId().id}," +
                                        " property id: ${getDataDefinition().getPropertyId().id}",
                                    exception.exception
                                ),
                                emptyMap()
                            )
                        }

                        val message = exception.message ?: "Internal error occurred while decrypting"
                        StorageResult.Failure(LocalStorageError.InternalError(message, exception))
                    } catch (exception: Throwable) {
                        // Unlike the branches above, this catch-all does not clear the store, so
                        // the stored data stays in place.
                        errorLabel = "internal_error"

                        if (FeatureFlagChecker.isFeatureEnabledSync(LOG_ERROR_FEATURE_FLAG, false)) {
                            ContainerHolder.getConfig().recordError(
                                Throwable(
                                    "Error getting a value, team id: " +
                                        "${getDataDefinition().getTeamId().id}" +
                                        ", property id: ${getDataDefinition().getPropertyId().id}",
                                    exception
                                ),
                                emptyMap()
                            )
                        }
                        val message = exception.message ?: "Internal error"
                        StorageResult.Failure(LocalStorageError.InternalError(message, exception))
                    }
            }
        } finally {
            val duration = System.currentTimeMillis() - initialTime
            // Recorded for every outcome, including scope failures and caught exceptions.
            metrics.recordRead(duration, fallbackUsed, errorLabel)
            this.runIfReadable(BaseTransaction.TransactionType.READ)
        }
    }

    companion object {
        /**
         * Operation name of the span created for each getValue call.
         */
        private const val WRITE_SPAN_NAME = "ls_kvs_write"
        private const val LOG_ERROR_FEATURE_FLAG = "local_storage_log_exception_when_getting_a_value_enabled"

        private const val ATTR_DEFINITION_ID = "definition_id"
        private const val ATTR_TEAM_ID = "team_id"
        private const val ATTR_SECURE = "secure"
        private const val ATTR_SCOPE = "scope"
        private const val ATTR_DEFINITION_SIZE = "definition_size"
    }
}
