package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * Layout resources by the names the view bindings use.
 */
public final class Layouts {
    public static final int video = R.layout.video;
}
