package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * Drawables by the names the addresses icons use (the placeholder of an icon that can't be fetched).
 */
public final class DrawableResources {
    public static final int placeholder = R.drawable.addresses_icon_placeholder;
}
