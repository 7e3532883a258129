/*
 * Keeps one replaceable permission checker in a public static field; by default each check is
 * delegated to the interface's default implementation.
 */
package app.permissions;

import android.content.Context;

public final class PermissionHolder {

    public static final PermissionHolder INSTANCE = new PermissionHolder();

    public static PermissionChecker checker = new PermissionChecker() {
        @Override
        public boolean check(Context context, String permission) {
            return PermissionChecker.DefaultImpls.check(this, context, permission);
        }
    };

    public final PermissionChecker getChecker() {
        return checker;
    }
}
