/*
 * Returns the version name, or null when package info is null.
 */
package com.quanerex.android.app_monitoring.setup.infra

import android.content.pm.PackageInfo

internal object SafeModeAppVersion : (PackageInfo?) -> String? {
    override fun invoke(info: PackageInfo?): String? = info?.versionName
}
