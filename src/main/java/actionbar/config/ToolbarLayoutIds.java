/*
 * Resource ids of the plain action bar: its layout and the colors of its text, background, icon
 * and scrim, each a constant taken from the app's R class.
 */
package actionbar.config;

import com.quanerex.android.mplay_tv.R;

/**
 * Default colors of the action bar (res/values/colors_flox.xml).
 */
public final class ToolbarLayoutIds {

    /**
     * Same layout id as AdIterator.DEFAULT_LAYOUT.
     */
    public static final int layout = R.layout.flox_action_bar;

    public static final int defaultTextColor = R.color.flox_action_bar_text;

    public static final int defaultBackgroundColor = R.color.flox_action_bar_background;

    public static final int defaultIconColor = R.color.flox_action_bar_icon;

    public static final int defaultScrimColor = R.color.flox_action_bar_scrim;

    private ToolbarLayoutIds() {
    }
}
