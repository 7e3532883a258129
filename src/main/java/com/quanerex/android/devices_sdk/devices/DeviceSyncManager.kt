package com.quanerex.android.devices_sdk.devices

import android.content.Context
import app.devices.sync.DeviceIdStore

class DeviceSyncManager {

    /**
     * These lateinit fields are set only by init; calling getAndroidId or refreshAndroidId before
     * init throws.
     */
    private lateinit var applicationContext: Context
    private lateinit var androidIdRepository: DeviceIdStore
    private lateinit var remoteAndroidIdSync: RemoteAndroidIdSync

    // Random id for this instance
    private val lazyRandomId = lazy { generateRandomId() }

    private fun generateRandomId(): String {
        // 62 letters and digits; 16 picks give 62^16 possible ids.
        val charPool: List<Char> = ('A'..'Z') + ('a'..'z') + ('0'..'9')
        return (1..16)
            .map {
                charPool.random()
            }.joinToString("")
    }

    fun getRandomId(): String {
        return lazyRandomId.value
    }

    fun getAndroidId(): String {
        return androidIdRepository.getId()
    }

    fun refreshAndroidId(): String {
        // forceWrite = true asks for a sync even if one was already done; the id is read back from the
        // repository after the call returns.
        remoteAndroidIdSync.syncWithRepository(applicationContext, forceWrite = true)
        return getAndroidId()
    }

    fun init(
        context: Context,
        androidIdRepository: DeviceIdStore,
        remoteAndroidIdSync: RemoteAndroidIdSync,
    ) {
        this.androidIdRepository = androidIdRepository
        this.remoteAndroidIdSync = remoteAndroidIdSync
        // Only the application context is kept, so a short-lived context passed in is never held.
        this.applicationContext = context.applicationContext
    }

    companion object {

        /**
         * Single shared instance, created on the first getInstance call; init still has to be
         * called on it separately.
         */
        private val lazyInstance: Lazy<DeviceSyncManager> = lazy {
            createInstance()
        }

        @JvmStatic
        fun getInstance() : DeviceSyncManager {
            return lazyInstance.value
        }

        /**
        * Broadcast action sent when the android id is synced.
        */
        val SYNCED_ACTION = "com.quanerex.android.devices_sdk.devices.action.SYNCED_ACTION"

        private fun createInstance(): DeviceSyncManager {
            return DeviceSyncManager()
        }
    }
}
