package ui.resources;

import com.quanerex.android.mplay_tv.R;

/**
 * The card labels' fonts by weight.
 */
public final class FontResources {
    public static final int regular = R.font.maps_font_regular;
    public static final int semibold = R.font.home_font_bold;

    private FontResources() {
    }
}
