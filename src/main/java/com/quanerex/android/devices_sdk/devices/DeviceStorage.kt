/*
 * Keeps one process-wide device id in memory, backed by a local storage repository that init
 * creates. init builds the repository and starts a background read that fills the cache only if
 * nothing has set it in the meantime. updateDeviceId sets the cache at once, then persists the id
 * and publishes an update event in the background. Reads come only from the cache, so they return
 * null until the load or an update has run. Failures in the background work are recorded rather
 * than thrown.
 */
package com.quanerex.android.devices_sdk.devices

import android.content.Context
import android.os.Bundle
import app.logging.ContainerHolder
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.devices_sdk.devices.storage.repository.Storage
import com.quanerex.android.devices_sdk.devices.storage.repository.StorageFactory
import com.quanerex.android.devices_sdk.devices.storage.repository.TypeStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object DeviceStorage {

    private const val DEVICE_ID_KEY = "DEVICE_ID"
    private const val DEVICE_ID_UPDATED_EVENT = "device_storage_device_id_updated"

    var storageRepository: Storage? = null
        private set
    @Volatile
    private var cachedDeviceId: String? = null
    private var dispatcher: CoroutineDispatcher = Dispatchers.IO

    fun init(appCtx: Context) {
        this.storageRepository = StorageFactory(appCtx).create(TypeStore.LOCAL_STORAGE)
        loadDeviceIdAsync()
    }

    /**
     * Always a success; a null value means nothing has been loaded or set yet.
     */
    fun getDeviceIdResult(): Result<String?> = Result.success(cachedDeviceId)

    fun getCachedDeviceId(): String? = getDeviceIdResult().getOrNull()

    /**
     * Each call launches on a new scope and nothing keeps the job. If init has not set the
     * repository, the read yields null and the cache is left alone.
     */
    private fun loadDeviceIdAsync(): Job = CoroutineScope(dispatcher).launch {
        try {
            val storedDeviceId = storageRepository?.getAsync(DEVICE_ID_KEY) as String?
            if (storedDeviceId != null) {
                synchronized(this@DeviceStorage) {
                    // Re-checked under the lock so an id set by updateDeviceId while the read was
                    // running is not replaced by the older stored value.
                    if (cachedDeviceId == null) setCachedDeviceId(storedDeviceId)
                }
            }
        } catch (e: Exception) {
            ContainerHolder.getConfig().recordError(
                DeviceStorageError.GetDeviceIdError(e), emptyMap()
            )
        }
    }

    fun updateDeviceId(deviceId: String): Result<String> {
        // An empty id leaves both the cache and storage unchanged.
        if (deviceId.isEmpty()) {
            return Result.failure(DeviceStorageError.EmptyDeviceIdError())
        }
        // The cache is set before the async write, so getCachedDeviceId returns the new id at
        // once, even if the write later fails.
        setCachedDeviceId(deviceId)
        storeAsync(deviceId)
        return Result.success(deviceId)
    }

    private fun setCachedDeviceId(deviceId: String) {
        synchronized(this) {
            this.cachedDeviceId = deviceId
        }
    }

    private fun storeAsync(value: String?): Job = CoroutineScope(dispatcher).launch {
        try {
            storageRepository?.putAsync(value, DEVICE_ID_KEY)
            // Reached only when putAsync returns without throwing; an exception skips the event
            // and records StoreDeviceIdError instead.
            DataDispatcher.publish(DEVICE_ID_UPDATED_EVENT, Bundle.EMPTY)
        } catch (e: Exception) {
            ContainerHolder.getConfig().recordError(
                DeviceStorageError.StoreDeviceIdError(e), emptyMap()
            )
        }
    }
}
