/*
 * Checks a fixed list of packages, counts those first installed more than seven days ago, and
 * collects a SHA-256 hash of each installed package name joined with its install time. Packages
 * that are not installed are skipped.
 */
package com.quanerex.android.devices_sdk.devices.features

import android.content.Context
import android.content.pm.PackageManager
import com.quanerex.android.devices_sdk.devices.helpers.CryptoUtils

internal class PopularAppsChecker {

    companion object {
        // 7 days in milliseconds
        private const val AGE_THRESHOLD_MILLIS = 604800000L
    }

    val popularAppsPackages = listOf(
        "com.whatsapp",
        "com.facebook.katana",
        "com.facebook.orca",
        "com.instagram.android",
        "com.zhiliaoapp.musically"
    )

    fun checkPopularApps(ctx: Context): PopularAppsData {
        val packageManager = ctx.packageManager
        var popularAppsHashes = emptyList<String>()
        var oldPopularAppsCount = 0

        popularAppsPackages.forEach { packageName ->
            try {
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                packageInfo?.let {
                    val currentTime = System.currentTimeMillis()
                    val firstInstallTime = it.firstInstallTime

                    // The comparison is strict: an app installed 8 days ago counts, and one
                    // installed exactly 7 days ago does not.
                    if (currentTime - firstInstallTime > AGE_THRESHOLD_MILLIS) {
                        oldPopularAppsCount++
                    }

                    // Hashes the package name with the install time in milliseconds appended, so a
                    // reinstall changes the hash. Hashes keep the list order of installed
                    // packages.
                    popularAppsHashes = popularAppsHashes + CryptoUtils.sha256(packageName + firstInstallTime)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // App not installed, continue checking other apps
            }
        }

        return PopularAppsData(
            popularAppsHashes = popularAppsHashes,
            oldPopularAppsCount = oldPopularAppsCount
        )
    }
}
