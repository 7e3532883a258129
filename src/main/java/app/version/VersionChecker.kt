/*
 * Looks up an installed app's version by package id and wraps it as an AppsVersion. A synchronous
 * feature flag picks the source: an install source lookup built on ContextPackageInfo when the
 * flag is on, and PackageManager directly otherwise. Both paths return null when no usable version
 * is found, so callers must handle its absence. All members sit in the companion object; the
 * abstract class itself declares none.
 */
package app.version

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.TransactionTooLargeException
import android.util.Log
import app.packageinfo.ContextPackageInfo
import app.packageinfo.InstallSourceLookup
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

abstract class VersionChecker {

    companion object {
        fun fetchAppsVersion(applicationId: String, context: Context): AppsVersion? {
            // The flag defaults to false, so the PackageManager path is taken unless the flag is
            // explicitly on.
            if (FeatureFlagChecker.isFeatureEnabledSync("is_version_checker_enabled", false)) {
                return fetchVersionFromProvider(context, applicationId)
            }
            return fetchVersionFromPackage(context, applicationId)
        }

        private fun fetchVersionFromProvider(context: Context, applicationId: String): AppsVersion? {
            val installSourceLookup = InstallSourceLookup(ContextPackageInfo(context))
            // A null lookup result means no version; otherwise its name and code are passed
            // through unchanged.
            val installedPackage = installSourceLookup.lookup(applicationId)
            if (installedPackage != null) {
                val versionName = installedPackage.versionName
                val versionCode = installedPackage.versionCode
                return AppsVersion(versionName, versionCode)
            }
            return null
        }

        private fun fetchVersionFromPackage(context: Context, applicationId: String): AppsVersion? {
            // A package without a versionName returns null just like a missing package, so no
            // AppsVersion without a name is built on this path.
            val packageInfo = context.getPackageInfo(applicationId)
            if (packageInfo != null) {
                val versionName = packageInfo.versionName
                if (versionName != null) {
                    val versionCode = getVersionCode(packageInfo)
                    return AppsVersion(versionName, versionCode)
                }
            }
            return null
        }

        /**
         * Not-found, other runtime exceptions and TransactionTooLargeException each yield null;
         * only the last two are logged.
         */
        private fun Context.getPackageInfo(applicationId: String): PackageInfo? =
            try {
                packageManager.getPackageInfo(applicationId, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            } catch (e: RuntimeException) {
                Log.i("Version Checker", "Version Checker: Runtime error getting application package info. This should only happen in API < 23 devices")
                null
            } catch (e: TransactionTooLargeException) {
                Log.i("Version Checker", "Version Checker: Runtime error getting application package info. This should only happen in API < 23 devices")
                null
            }

        /**
         * Follows the same rule as DeviceInfo.versionCode: the long code from P on, and the
         * deprecated int code before that.
         */
        private fun getVersionCode(packageInfo: PackageInfo): String =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toString()
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toString()
            }
    }
}
