/*
 * Exposes three public static int fields set to literal values; they are not final.
 */
package com.quanerex.android.mobile_permissions.permissions;

public abstract class PermissionIdsB {
    public static int resourceIdOne = 2131624426;
    public static int resourceIdTwo = 2131624427;
    public static int resourceIdThree = 2131624428;
}
