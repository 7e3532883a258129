/*
 * Holds integer resource identifiers in public static fields that are not final, so any code can
 * reassign them at runtime. The lettered fields start as fixed integers, and the camera permission
 * pair starts from generated R.string entries when the class is initialized.
 */
package app.mivitra.zendara;

@SuppressWarnings("unused")
public abstract class MessageResources {

    public static int resourceIdA = 2131953658;
    public static int resourceIdB = 2131953661;
    public static int resourceIdC = 2131953662;
    public static int resourceIdD = 2131953663;
    public static int resourceIdE = 2131953664;
    public static int resourceIdF = 2131953665;
    public static int resourceIdG = 2131953666;
    public static int resourceIdH = 2131953667;
    public static int resourceIdI = 2131953668;
    public static int resourceIdJ = 2131953669;
    public static int resourceIdK = 2131953670;

    /** The camera action's permission modal (wk_open_camera); written from its caller. */
    public static int cameraPermissionTitle = com.quanerex.android.mplay_tv.R.string.webkit_camera_permission_title;
    /**
     * Like the title above it, starts from a generated string resource and can be overwritten.
     */
    public static int cameraPermissionDescription = com.quanerex.android.mplay_tv.R.string.webkit_camera_permission_description;
}
