/*
 * Reads screen resolution from the system display metrics and brightness from system settings, and
 * returns null when either cannot be read.
 */
package com.quanerex.android.devices_sdk.devices.features

import android.content.Context
import android.content.res.Resources
import android.provider.Settings
import app.logging3.CrashLogger

internal class ScreenInfo {

    fun getScreenResolution(): String? {
        return try {
            // Formatted as width then height in pixels, for example "1080x2400"; any exception is
            // logged and gives null.
            val displayMetrics = Resources.getSystem().displayMetrics
            "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"
        } catch (e: Exception) {
            CrashLogger.logException("Failed to get screen resolution", e)
            null
        }
    }

    fun getBrightness(ctx: Context): Float? {
        return readScreenBrightness(ctx)
    }

    fun readScreenBrightness(ctx: Context): Float? {
        // Null when the setting is missing or not numeric.
        return Settings.System.getString(ctx.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
            ?.toFloatOrNull()
    }
}
