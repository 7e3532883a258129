/*
 * Creates one PermissionManager from the given context and exposes it as manager.
 */
package com.quanerex.android.mobile_permissions.permissions

import android.content.Context
import permissionprovider.PermissionManagerProvider

class PermissionManagerHolder(context: Context) : PermissionManagerProvider {
    val manager = PermissionManager(context)
}
