/*
 * Returns the app's version name from PackageInfoProvider and whether a new CapabilityChecker
 * reports availability for the given Context.
 */
package com.quanerex.android.mivitra.webkitcomponent.utils

import android.content.Context
import capability.CapabilityChecker
import packageinfo.PackageInfoProvider

class AppInfoHelper {

    fun getVersionName(context: Context): String? {
        // Yields null when getPackageInfo returns null.
        return PackageInfoProvider.getPackageInfo(context)?.versionName
    }

    fun isEnabled(context: Context) = CapabilityChecker().isAvailable(context)
}
