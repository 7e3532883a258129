/*
 * Holds the outcome of a permission request for one caller, as a request code and a list of
 * per-permission states, and answers whether given permissions count as granted. A permission that
 * is empty, or that is absent from the list, counts as granted. The list must be set through
 * setPermissions before isGranted is asked about a non-empty permission.
 */
package com.quanerex.android.permission.permissions;

import permission.PermissionState;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

@Deprecated(since = "19", forRemoval = true)
public class PermissionsResultEvent implements Serializable {
    private final String callerId;
    private int requestCode;
    private List<PermissionState> permissions;

    public PermissionsResultEvent(final String callerId) {
        this.callerId = callerId;
    }

    /**
     * A null or empty array yields true. Otherwise the result is the AND of isGranted over every
     * entry, so one denied entry makes the whole answer false.
     */
    public boolean areAllGranted(final String[] ask) {
        if (ask == null || ask.length == 0) {
            return true;
        } else {
            boolean result = true;
            for (final String anAsk : ask) {
                result = result && isGranted(anAsk);
            }
            return result;
        }
    }

    /**
     * Returns the granted flag of the first state whose permission string equals the argument.
     * Both an empty argument and an unmatched one return true.
     */
    public final boolean isGranted(final CharSequence permission) {
        if (TextUtils.isEmpty(permission)) {
            return true;
        } else {
            for (final PermissionState permissionState : permissions) {
                if (permissionState.getPermission().equals(permission)) {
                    return permissionState.isGranted();
                }
            }
        }
        return true;
    }

    /**
     * Stores the caller's list itself, with no copy, so later changes to that list show through
     * isGranted.
     */
    public void setPermissions(final List aPermissions) {
        this.permissions = aPermissions;
    }

    public void setRequestCode(final int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public String toString() {
        return "PermissionsResultEvent{"
            + "callerId=\'" + callerId + '\''
            + ", permissions=" + permissions
            + ", requestCode=" + requestCode
            + '}';
    }
}
