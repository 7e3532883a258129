package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * Colors by the names the addresses bricks use (FloxColor's brand).
 */
public final class ColorResources {
    public static final int brand = R.color.addresses_flox_brand;
}
