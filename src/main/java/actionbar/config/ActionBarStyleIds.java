package actionbar.config;

import com.quanerex.android.mplay_tv.R;

/**
 * Dimensions of the action bar (res/values/dimens_flox.xml).
 */
public final class ActionBarStyleIds {

    public static final int elevation = R.dimen.flox_action_bar_elevation;

    private ActionBarStyleIds() {
    }
}
