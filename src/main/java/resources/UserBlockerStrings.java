package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * String resources by the names the user blocker's screens and links use.
 */
public final class UserBlockerStrings {
    public static final int scheme = R.string.user_blocker_scheme;
    public static final int topbarColor = R.string.user_blocker_topbar_color;
    public static final int actionBarColor = R.string.user_blocker_action_bar_color;
    public static final int defaultDeeplink = R.string.user_blocker_default_deeplink;
    public static final int exitDeeplink = R.string.user_blocker_exit_deeplink;
}
