/*
 * Reports which of a fixed set of messaging packages are installed and how long ago each was first
 * installed. Each package is looked up in turn; packages that are missing are skipped, and found
 * ones are collected into an AltMessagingAppsInfo.
 */
package com.quanerex.android.devices_sdk.devices.features

import android.content.Context
import android.content.pm.PackageManager
import java.util.concurrent.TimeUnit

internal class AltMessagingAppsDetector {

    /**
     * Keys are the names reported in App.name and values are the package ids looked up. mapOf
     * keeps insertion order, so results follow this order.
     */
    private val messagingApps = mapOf(
        "telegram_x" to "org.thunderdog.challegram",
        "telegram" to "org.telegram.messenger",
        "threema" to "ch.threema.app",
        "textme" to "com.textmeinc.textme",
        "signal" to "org.thoughtcrime.securesms",
        "briar" to "org.briarproject.briar.android",
        "kik" to "kik.android"
    )

    fun getAltMessagingAppsInfo(ctx: Context): AltMessagingAppsInfo? {
        val apps = mutableListOf<App>()

        messagingApps.forEach { (appId, packageId) ->
            try {
                val packageInfo = ctx.packageManager.getPackageInfo(packageId, 0) ?: return@forEach
                apps.add(
                    App(
                        name = appId,
                        installedTime = TimeUnit.MILLISECONDS.toSeconds(
                            System.currentTimeMillis() - packageInfo.firstInstallTime
                        )
                    )
                )
            } catch (e: PackageManager.NameNotFoundException) {
                // skip
            }
        }
        // Returns null rather than an empty array when none is installed.
        return if (apps.isNotEmpty()) AltMessagingAppsInfo(info = apps.toTypedArray()) else null
    }
}
