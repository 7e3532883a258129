/*
 * Reads and writes per-property values through LocalStorageFacade folders for one team, with an
 * optional SharedPreferences fallback. getValue reads the folder value first. When that value is
 * null and fallback is enabled, loadFallback reads the key from the preferences file named by
 * guid. When type, guid and context are all given, persistValue then writes the value into the
 * folder and removes the key from preferences. Each async variant runs its blocking counterpart on
 * the given dispatcher, IO by default, under an 800 ms timeout.
 */
package com.quanerex.android.local.storage.simpleKVS

import android.content.Context
import android.content.SharedPreferences
import app.files.ValueStore
import app.localstorage.StorageProvider as LocalStorageFacade
import app.routing.PropertyId
import app.routing.TeamId
import app.storage.result.StorageResult
import com.quanerex.android.local.storage.catalog.DataType
import java.io.Serializable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class SimpleKVS(teamId: TeamId, fallbackEnabled: Boolean) {

    private val fallbackEnabled = fallbackEnabled
    private val teamId = teamId

    /**
     * Looks up the folder for this id under the constructor's team, and turns a failed lookup into
     * null instead of propagating it.
     */
    fun getRecord(id: PropertyId): StorageResult<*>? {
        return LocalStorageFacade.getFolder(id, teamId).getOrNull()?.getStore()
    }

    suspend fun deleteAsync(
        id: PropertyId,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): StorageResult<*>? {
        return withContext(dispatcher) {
            // Exceeding 800 ms throws TimeoutCancellationException rather than returning null.
            withTimeout(TIMEOUT_EXECUTE_ASYNC) {
                getRecord(id)
            }
        }
    }

    fun getValue(
        propertyId: PropertyId,
        type: DataType?,
        guid: String?,
        context: Context?
    ): Serializable? {
        val storage = LocalStorageFacade.getFolder(propertyId, teamId).getOrNull()
        // A stored value that is not Serializable becomes null here, which lets the preferences
        // fallback run.
        var value = storage?.get()?.getOrNull() as? Serializable

        value = loadFallback(
            propertyId = propertyId,
            value = value,
            dataType = type,
            guid = guid,
            context = context
        )

        // The write-back also runs when the value came from the folder or is null; in the null
        // case nothing is written, but the preference key is still removed.
        if (hasStorageTarget(type, guid, context)) {
            val preferences = getPreferences(context, guid)
            persistValue(propertyId, preferences?.edit(), value)
        }

        return value
    }

    suspend fun getAsync(
        propertyId: PropertyId,
        type: DataType? = null,
        guid: String? = null,
        context: Context? = null,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): Serializable? {
        return withContext(dispatcher) {
            withTimeout(TIMEOUT_EXECUTE_ASYNC) {
                getValue(propertyId, type, guid, context)
            }
        }
    }

    /**
     * Carga el valor desde Shared Preferences si el fallback está habilitado.
     */
    fun loadFallback(
        propertyId: PropertyId,
        value: Serializable?,
        dataType: DataType?,
        guid: String?,
        context: Context?,
    ): Serializable? {
        // Example: fallback is enabled, the folder value is null, the type is INT, guid and
        // context are given, and the key is absent, so this returns 0, not null. If any of the
        // three is missing, the result is null.
        return when {
            !fallbackEnabled -> value
            value == null -> if (dataType != null && guid != null && context != null) {
                readFromPreferences(
                    propertyId.id,
                    dataType,
                    getPreferences(context, guid)
                )
            } else null

            else -> value
        }
    }

    /**
     * Devuelve las Shared Preferences del contexto pasado y el guid en modo MODE_PRIVATE. Retorna null en caso de que el contexto sea null.
     */
    private fun getPreferences(
        context: Context?,
        guid: String?,
    ): SharedPreferences? =
        context?.getSharedPreferences(guid, Context.MODE_PRIVATE)

    /**
     * Dependiendo del tipo de dato se obtiene el valor desde Shared Preferences
     */
    fun readFromPreferences(
        id: String,
        dataType: DataType,
        preferences: SharedPreferences?
    ): Serializable? {
        // Absent keys yield the type's default (false, 0.0f, 0, 0L, ""), so a stored default is
        // indistinguishable from a missing key. When preferences is null, every branch gives null
        // except STRING, which gives "".
        return when (dataType) {
            DataType.BOOLEAN -> preferences?.getBoolean(id, false)
            DataType.FLOAT -> preferences?.getFloat(id, 0.0f)
            DataType.INT -> preferences?.getInt(id, 0)
            DataType.LONG -> preferences?.getLong(id, 0)
            DataType.STRING -> preferences?.getString(id, "") ?: ""
        }
    }

    /**
     * Retorna si es posible guardar un dato en el shared preferences
     */
    private fun hasStorageTarget(dataType: DataType?, guid: String?, context: Context?) =
        dataType != null && guid != null && context != null

    fun putValue(
        id: PropertyId,
        value: Serializable
    ): StorageResult<*>? {
        val storage = LocalStorageFacade.getFolder(id, teamId).getOrNull()
        return storage?.getValue(value)
    }

    suspend fun putAsync(
        id: PropertyId,
        value: Serializable,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): StorageResult<*>? {
        return withContext(dispatcher) {
            withTimeout(TIMEOUT_EXECUTE_ASYNC) {
                putValue(id, value)
            }
        }
    }

    private fun storeByType(id: PropertyId, value: Any?) {
        // Only these five types are written; any other value, including null, is dropped without
        // error.
        when (value) {
            is Int -> putValue(id, value)
            is Long -> putValue(id, value)
            is Float -> putValue(id, value)
            is String -> putValue(id, value)
            is Boolean -> putValue(id, value)
            else -> {}
        }
    }

    fun persistValue(id: PropertyId, editor: SharedPreferences.Editor?, value: Any?) {
        storeByType(id, value)
        // The key is removed whether or not storeByType wrote anything. apply updates memory at
        // once and writes to disk asynchronously.
        editor?.remove(id.id)
        editor?.apply()
    }

    companion object {

        private const val TIMEOUT_EXECUTE_ASYNC: Long = 800
    }
}
