package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * Colour resources by the names the design system's modal content uses.
 */
public final class Colors {
    public static final int elevation = R.color.andes_modal_elevation;
}
