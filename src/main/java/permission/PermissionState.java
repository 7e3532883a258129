package permission;

import java.io.Serializable;

/**
 * One permission of a permissions result, and whether it was granted.
 */
public class PermissionState implements Serializable {
    private final String permission;
    private final boolean granted;

    public PermissionState(String permission, boolean granted) {
        this.permission = permission;
        this.granted = granted;
    }

    public String getPermission() {
        return permission;
    }

    public boolean isGranted() {
        return granted;
    }
}
