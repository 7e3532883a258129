package com.quanerex.android.mobile_permissions.permissions

import android.os.Build

/**
 * What each [Permission] states: the manifest names it stands for, and the SDK level that its
 * version-dependent names are chosen by.
 */
interface PermissionSpec {
    val manifestPermissions: Array<String>

    val sdkVersion: Int
        get() = Build.VERSION.SDK_INT
}
