package mapresources;

/**
 * The maps module's font resource ids: regular is DejaVu Sans, semibold the app's bold face.
 */
public abstract class MapsFonts {
    public static int regular = com.quanerex.android.mplay_tv.R.font.maps_font_regular;
    public static int semibold = com.quanerex.android.mplay_tv.R.font.home_font_bold;
}
