/*
 * Reports whether developer options are on; a missing setting reads as 0, meaning off.
 */
package com.quanerex.android.devices_sdk.devices.features

import android.content.Context
import android.provider.Settings

internal class DevelopmentSettingsChecker {

    fun isDevelopmentSettingsEnabled(ctx: Context): Boolean = Settings.Global.getInt(
        ctx.contentResolver,
        Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
        0
    ) == 1
}
