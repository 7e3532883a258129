/*
 * Static integer resource ids for errors; four are fixed literals, and genericErrorId reads a
 * generated string resource id.
 */
package app.network.headers;

public abstract class ErrorIds {

    public static int error07c8 = 2131953608;
    public static int error07c9 = 2131953609;
    public static int error07ca = 2131953610;
    public static int error07cc = 2131953612;
    public static int genericErrorId = com.quanerex.android.mplay_tv.R.string.webkit_share_image_title;
}
