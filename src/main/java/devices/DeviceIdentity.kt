/*
 * Keeps one process-wide DeviceIdentity whose first initialize call creates a preferences-backed
 * ID store and a remote sync built on that store, and registers both with the device sync manager.
 */
package devices

import android.content.Context

import app.devices.sync.DeviceIdStore
import app.devices.sync.SharedPreferencesDeviceIdStore

import com.quanerex.android.devices_sdk.devices.DeviceSyncManager
import com.quanerex.android.devices_sdk.devices.RemoteAndroidIdSync

class DeviceIdentity {

    companion object {
        private val lazyInstance = lazy { DeviceIdentity() }
        @JvmStatic
        fun getInstance() = lazyInstance.value
        /**
         * Lives in the companion, so later initialize calls return early, even when given a
         * different context.
         */
        private var initialized = false
    }

    /**
     * Reading either property before initialize has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var androidIdRepository: DeviceIdStore
    lateinit var remoteAndroidIdSync: RemoteAndroidIdSync

    fun initialize(context: Context) {
        if (!initialized) {
            androidIdRepository = SharedPreferencesDeviceIdStore(context)
            remoteAndroidIdSync = RemoteAndroidIdSync(androidIdRepository)
            DeviceSyncManager.getInstance().init(context, androidIdRepository, remoteAndroidIdSync)
            initialized = true
        }
    }
}
