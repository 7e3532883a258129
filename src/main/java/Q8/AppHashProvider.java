package Q8;

import com.quanerex.android.mplay_tv.R;

/**
 * Drawables of the brand ad's carousel items, by the names their view holders read.
 */
public final class AppHashProvider {
    public static final int pillBackground = R.drawable.adn_pill_background;
    public static final int placeholder = R.drawable.adn_placeholder;

    private AppHashProvider() {
    }
}
