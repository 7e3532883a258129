/*
 * A callback contract that receives a request code with the permission names and their matching
 * grant results.
 */
package com.quanerex.android.addresses.core.presentation.widgets;

public interface PermissionResultListener {

    void onPermissionsResult(int code, String[] permissions, int[] grantResults);

}
