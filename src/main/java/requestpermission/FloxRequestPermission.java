package requestpermission;

/**
 * A permission request a flow makes on behalf of one of its bricks.
 */
public interface FloxRequestPermission {
    String[] getPermissions();

    int getRequestCode();
}
