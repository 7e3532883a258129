/*
 * Static holders for resource ids: the first four are read from the generated R.id class, the
 * fifth is a literal int.
 */
package com.quanerex.android.mobile_permissions.permissions;

public abstract class PermissionIdsA {
    public static int resourceIdOne = R.id.LOCATION_DENIED;
    public static int resourceIdTwo = R.id.LOCATION_DISABLED;
    public static int resourceIdThree = R.id.RATIONALE;
    public static int resourceIdFour = R.id.description;
    public static int resourceIdFive = 2131430549;
}
