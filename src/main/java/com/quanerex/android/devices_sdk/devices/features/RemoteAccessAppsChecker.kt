/*
 * Returns the age in seconds of the most recently installed package among a fixed list, or null
 * when none of them is installed.
 */
package com.quanerex.android.devices_sdk.devices.features

import android.content.Context
import android.content.pm.PackageManager
import java.util.concurrent.TimeUnit

internal class RemoteAccessAppsChecker {
    private val remoteAccessPackages = listOf<String>(
        "com.teamviewer.teamviewer.market.mobile",
        "com.teamviewer.quicksupport.market",
        "com.anydesk.anydeskandroid",
        "com.sand.airdroid",
        "com.samsung.android.galaxycontinuity",
        "com.apowersoft.mirror",
        "com.google.chromeremotedesktop",
        "com.realvnc.viewer.android",
        "com.microsoft.rdc.androidx",
        "com.koushikdutta.vysor",
        "it.nanosystems.supremo.host",
        "it.nanosystems.supremo.addon"
    )

    fun getRemoteAccessAppAgeSeconds(ctx: Context): Long? {
        // Missing packages map to null and are dropped before the maximum is taken.
        return remoteAccessPackages.mapNotNull { packageName ->
            try {
                ctx.packageManager.getPackageInfo(packageName, 0)?.firstInstallTime
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }.maxOrNull()?.let { firstInstallTime ->
            val currentTime = System.currentTimeMillis()
            TimeUnit.MILLISECONDS.toSeconds(currentTime - firstInstallTime)
        }
    }
}
