/*
 * Receives permission names with their matching grant result codes.
 */
package app.permission;

public interface PermissionResultListener {
    void onRequestPermissionsResult(String[] permissions, int[] grantResults);
}
