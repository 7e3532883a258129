/*
 * Exposes two public static int fields set to literal values; they are not final.
 */
package com.quanerex.android.mobile_permissions.permissions;

public abstract class PermissionIdsC {
    public static int resourceIdOne = 2131953028;
    public static int resourceIdTwo = 2131953029;
}
