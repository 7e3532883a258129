package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * Font resources by the names the screens use.
 */
public final class FontIds {
    public static final int creditsItem = R.font.home_font_bold;
}
