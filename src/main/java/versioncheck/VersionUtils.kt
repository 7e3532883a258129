/*
 * Reads an installed package's version name and code from PackageManager, picking
 * API-level-specific calls by the runtime SDK version.
 */
package versioncheck

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

fun getSdkVersion() = Build.VERSION.SDK_INT

fun getVersionInfo(contextPackageInfo: ContextPackageInfo?, appId: String): MLAppVersion? {
    var appVersion: MLAppVersion? = null
    // Null comes back when the context is gone, or the package is not found or has no versionName.
    contextPackageInfo?.getContext()?.let { context ->
        getPackageInfo(context, appId)?.let { packageInfo ->
            packageInfo.versionName?.let { versionName ->
                val versionCode = if (getSdkVersion() >= Build.VERSION_CODES.P) {
                    // From API 28, longVersionCode also carries the major version bits; older
                    // releases only have the int versionCode.
                    packageInfo.longVersionCode.toString()
                } else {
                    packageInfo.versionCode.toString()
                }
                appVersion = MLAppVersion(
                    versionName = versionName,
                    versionCode = versionCode,
                )
            }
        }
    }
    return appVersion
}

fun getPackageInfo(context: Context, packageName: String): PackageInfo? {
    return try {
        val pm: PackageManager = context.packageManager
        // API 33 added the PackageInfoFlags overload; the int-flags one is deprecated there.
        if (getSdkVersion() >= Build.VERSION_CODES.TIRAMISU) {
            pm.getPackageInfo(
                packageName,
                PackageManager.PackageInfoFlags.of(0)
            )
        } else {
            pm.getPackageInfo(packageName, 0)
        }
    } catch (e: Exception) {
        null
    }
}
