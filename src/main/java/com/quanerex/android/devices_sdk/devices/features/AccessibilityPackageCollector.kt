/*
 * Collects up to twenty accessibility services from the system AccessibilityManager as
 * AccessibilityPackage records, gated by a remote feature flag. getAccessibilityPackages walks the
 * enabled list and then the installed list. Each service passes through shouldIncludeService,
 * which filters ignored packages and deduplicates through a set shared by both passes, and then
 * through buildAccessibilityPackage. Package and service names go through CryptoUtils.encrypt
 * before being stored. When a second flag is on, enabled services also get a risky-permission
 * count, a first install time and an installer package from PackageManager, and each of those
 * lookups logs failures to CrashLogger instead of throwing.
 */
package com.quanerex.android.devices_sdk.devices.features

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.accessibility.AccessibilityManager
import com.quanerex.android.devices_sdk.devices.helpers.CryptoUtils
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import app.logging3.CrashLogger

class AccessibilityPackageCollector {
    /**
     * Hard cap on the returned list; both passes check it before adding, so enabled services fill
     * the slots first.
     */
    private val maxResults = 20
    private val enabledFlagKey = "device_accessibility_packages_enabled"
    private val newFeaturesFlagKey = "devices_accs_packages_new_features"

    /**
     * Services from these packages are always dropped by shouldIncludeService, matched by exact
     * package name.
     */
    private val ignoredPackages = listOf(
        "com.google.android.marvin.talkback",
        "com.google.android.apps.accessibility.auditor",
        "com.samsung.android.accessibility.talkback",
        "com.samsung.accessibility",
        "com.microsoft.appmanager",
        "com.safeincloud.free",
        "com.motorola.actions",
        "com.x8bit.bitwarden",
        "com.zhiliaoapp.musically",
        "com.android.bluetooth",
        "com.huawei.HwMultiScreenShot",
        "com.android.settings",
        "com.miui.securitycenter",
        "com.xiaomi.misettings",
        "com.sec.android.app.camera",
        "com.android.email",
        "com.miui.whetstone",
        "com.huawei.recsys",
        "com.android.systemui.accessibility.accessibilitymenu",
        "com.google.android.accessibility.switchaccess",
        "com.google.android.apps.accessibility.voiceaccess",
        "com.motorola.spaces",
        "br.com.vivo",
        "com.android.systemui",
        "com.xiaomi.aicr",
        "com.azure.authenticator",
        "com.android.settingsaccessibility",
        "com.avast.android.mobilesecurity"
    )

    /**
     * Used only as a membership test by countRiskyPermissions, so a name listed twice still counts
     * once per requested permission.
     */
    private val riskyPermissions = setOf(
        "android.permission.REQUEST_INSTALL_PACKAGES",
        "android.permission.BIND_ACCESSIBILITY_SERVICE",
        "android.permission.BROADCAST_SMS",
        "android.permission.RECEIVE_SMS",
        "android.permission.READ_CALL_LOG",
        "android.permission.DISABLE_KEYGUARD",
        "android.permission.SET_WALLPAPER",
        "accessibility", "android.permission.BIND_ACCESSIBILITY_SERVICE",
        "android.permission.SYSTEM_ALERT_WINDOW"
    )

    /**
     * Returns null when the main flag is off or the installed list is unavailable; otherwise it
     * returns a list of at most maxResults entries, which may be empty.
     */
    fun getAccessibilityPackages(context: Context): List<AccessibilityPackage>? {
        val featureEnabled = FeatureFlagChecker.isFeatureEnabledSync(enabledFlagKey, false)
        // Both flags are read up front; the second only decides whether enabled entries carry the
        // extra PackageManager fields.
        val newFeatures = FeatureFlagChecker.isFeatureEnabledSync(newFeaturesFlagKey, false)

        if (!featureEnabled) return null

        val result = mutableListOf<AccessibilityPackage>()
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        // A null installed list returns null even when enabled services exist, because the enabled
        // pass has not run yet.
        val installedServices = accessibilityManager.installedAccessibilityServiceList ?: return null

        val enabledServices = accessibilityManager.getEnabledAccessibilityServiceList(
            AccessibilityServiceInfo.FEEDBACK_ALL_MASK
        )

        val addedPackages = mutableSetOf<String>()

        // Enabled services go first so a service found in both lists is kept with enabled = true;
        // the installed pass then skips it by package and name.
        enabledServices?.forEach { service ->
            if (service == null) {
                return@forEach
            }
            // forEach cannot break, so once the cap is reached the remaining services are skipped
            // one by one.
            if (result.size >= maxResults) return@forEach
            if (shouldIncludeService(service, addedPackages)) {
                result.add(buildAccessibilityPackage(context, service, true, newFeatures))
            }
        }

        installedServices.forEach { service ->
            if (service == null) {
                return@forEach
            }
            if (result.size >= maxResults) return@forEach
            if (shouldIncludeService(service, addedPackages)) {
                result.add(buildAccessibilityPackage(context, service, false, newFeatures))
            }
        }

        return result
    }

    // Skips ignored packages, services without identity and services already added by package and name
    private fun shouldIncludeService(service: AccessibilityServiceInfo, addedPackages: MutableSet<String>): Boolean {
        // Without resolve info there is no package or class to key on, so the service is dropped;
        // buildAccessibilityPackage relies on this check having passed.
        val serviceInfo = service.resolveInfo?.serviceInfo ?: return false
        val packageId = serviceInfo.packageName
        // A missing name becomes the text "null", so unnamed services of one package share one
        // dedup key and only the first is kept.
        val serviceName = serviceInfo.name ?: "null"

        if (ignoredPackages.contains(packageId)) return false
        // Because serviceName falls back to "null", this drops a service only when its package
        // name is also null or the text "null".
        if (serviceName.isEmptyOrNull() && packageId.isEmptyOrNull()) return false
        // Dedup is by package and service name together.
        val dedupKey = "$packageId/$serviceName"
        if (dedupKey in addedPackages) return false

        // The key is recorded here, before the caller builds the record, so a later duplicate in
        // the installed pass is rejected.
        addedPackages.add(dedupKey)
        return true
    }

    private fun buildAccessibilityPackage(
        context: Context,
        service: AccessibilityServiceInfo,
        isEnabled: Boolean,
        newFeatures: Boolean
    ): AccessibilityPackage {
        // Only reached after shouldIncludeService confirmed that resolveInfo and serviceInfo are
        // present.
        val info = service.resolveInfo.serviceInfo
        val packageName = info.packageName

        val riskyPermissionsCount: Int?
        val installedTime: Long?
        val installer: String?
        if (newFeatures && isEnabled) {
            val packageManager = context.packageManager
            riskyPermissionsCount = countRiskyPermissions(packageManager, packageName)
            installedTime = getInstallTime(packageManager, packageName)
            installer = getInstallerPackage(packageManager, packageName)
        } else {
            riskyPermissionsCount = null
            installedTime = null
            installer = null
        }

        return AccessibilityPackage(
            CryptoUtils.encrypt(packageName, null),
            CryptoUtils.encrypt(info.name, null),
            isEnabled,
            riskyPermissionsCount,
            installedTime,
            installer
        )
    }

    private fun countRiskyPermissions(packageManager: PackageManager, packageName: String): Int? {
        return try {
            val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
            val requested = packageInfo.requestedPermissions

            // A package that requests nothing counts as 0, as does any lookup failure below.
            if (requested.isNullOrEmpty()) return 0

            // For example, requested [RECEIVE_SMS, INTERNET, SYSTEM_ALERT_WINDOW] gives 2.
            requested.count { it in riskyPermissions }
        } catch (e: Exception) {
            CrashLogger.logException("Error getting risky permissions", e)
            0
        }
    }

    private fun getInstallTime(packageManager: PackageManager, packageName: String): Long? {
        var installedTime: Long? = null
        try {
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(packageName, 0)
            } else {
                packageManager.getPackageInfo(packageName, 0)
            }
            // firstInstallTime is in milliseconds since the epoch; if the lookup throws, null is
            // returned after logging.
            installedTime = packageInfo.firstInstallTime
        } catch (e: Exception) {
            CrashLogger.logException("Error getting installed time", e)
        }
        return installedTime
    }

    private fun getInstallerPackage(packageManager: PackageManager, packageName: String): String? {
        var installer: String? = null
        try {
            // API 30 and up read the installing package from InstallSourceInfo, while older
            // releases use the deprecated direct call; either can yield null, and a thrown lookup
            // also leaves null after logging.
            installer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val source = packageManager.getInstallSourceInfo(packageName)
                source.installingPackageName
            } else {
                @Suppress("DEPRECATION")
                packageManager.getInstallerPackageName(packageName)
            }
        } catch (e: Exception) {
            CrashLogger.logException("Error getting installer package", e)
        }
        return installer
    }

    /**
     * Treats the literal text "null" like a real null, matching the fallback used for service
     * names.
     */
    private fun String?.isEmptyOrNull(): Boolean = this == null || this == "null"
}
