/*
 * Reads the device boot count and the time since boot.
 */
package com.quanerex.android.devices_sdk.devices.features

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import com.quanerex.android.devices_sdk.devices.helpers.DeviceInfo
import java.util.concurrent.TimeUnit

internal class BootCountReader(private val buildHelper: DeviceInfo) {

    fun getBootCount(ctx: Context): Int? {
        // Below Android N it returns null without querying the setting.
        if (buildHelper.getSdkVersion() < Build.VERSION_CODES.N) return null
        return try {
            Settings.Global.getInt(ctx.contentResolver, Settings.Global.BOOT_COUNT)
        } catch (e: Settings.SettingNotFoundException) {
            null
        }
    }

    /**
     * elapsedRealtime includes deep sleep, and the value is truncated, so 90,500 ms gives 90.
     */
    fun getUptimeSeconds(): Long = TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime())
}
