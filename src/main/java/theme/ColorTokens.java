package theme;

import com.quanerex.android.mplay_tv.R;

/**
 * Colour resources by the names the user blocker's links use.
 */
public final class ColorTokens {
    public static final int linkColor = R.color.user_blocker_link;
}
