package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * String resources by the names the developer mode's Flox configurations screen uses.
 */
public final class DeveloperModeStrings {
    public static final int floxConfigTitle = R.string.dev_mode_flox_config_title;
    public static final int floxConfigError = R.string.dev_mode_flox_config_error;
}
