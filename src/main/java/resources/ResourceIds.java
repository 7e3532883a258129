package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * View ids the ADN video card looks up: its background text is the player's title.
 */
public final class ResourceIds {
    public static final int backgroundText = R.id.adn_title;

    private ResourceIds() {
    }
}
