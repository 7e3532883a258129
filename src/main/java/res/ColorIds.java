package res;

import com.quanerex.android.mplay_tv.R;

/**
 * Colour resources by the names the addresses' FloxFragment uses.
 */
public final class ColorIds {
    public static final int toolbarTint = R.color.addresses_toolbar_tint;
    public static final int toolbarBackground = R.color.addresses_toolbar_background;
}
