package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * String resources by the names the TV app's classes use.
 */
public final class StringIds {
    public static final int castStatusText = R.string.player_cast_status_text;
}
