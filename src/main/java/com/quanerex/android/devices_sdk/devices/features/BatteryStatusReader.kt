/*
 * Reads battery level, charging state and USB plug state from the sticky battery broadcast. Every
 * call goes through the shared BatteryIntentProvider, which refetches at most once per five
 * seconds, so the three readers normally see the same snapshot. Each returns null when no battery
 * intent is available.
 */
package com.quanerex.android.devices_sdk.devices.features

import android.content.Context
import android.os.BatteryManager

internal class BatteryStatusReader(ctx: Context, private val batteryIntentProvider: BatteryIntentProvider) {

    companion object {
        private const val NO_BATTERY_LEVEL_VALUE = -1
        private const val FULL_BATTERY_LEVEL_PERCENTAGE = 100
    }

    private val appContext: Context = ctx.applicationContext

    fun getBatteryLevel(): Int? {
        return batteryIntentProvider.getBatteryIntent(appContext)?.let { batteryIntent ->
            val batteryLevel =
                batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, NO_BATTERY_LEVEL_VALUE)
            val scale =
                batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, NO_BATTERY_LEVEL_VALUE)
            ((FULL_BATTERY_LEVEL_PERCENTAGE * batteryLevel / scale.toFloat()).toInt())
        }
    }

    fun isCharging(): Boolean? {
        return batteryIntentProvider.getBatteryIntent(appContext)?.let {
            val status = it.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            // FULL also counts as charging, so a full battery still on power reports true.
            status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL
        }
    }

    // Returns true if battery is plugged into a USB port.
    fun isPluggedIn(): Boolean? {
        val batteryIntent = batteryIntentProvider.getBatteryIntent(appContext)
        return batteryIntent?.let {
            // AC or wireless power gives false, not null.
            it.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) ==
                BatteryManager.BATTERY_PLUGGED_USB
        }
    }
}
