/*
 * Returns the device id that the device profile session derives from the given context.
 */
package app.totp

import android.content.Context
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession

class DeviceIdProvider(
    private val context: Context,
) {
    fun getDeviceId2(): String = MobileDeviceProfileSession.getDeviceId(context)
}
