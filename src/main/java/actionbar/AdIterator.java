package actionbar;

import com.quanerex.android.mplay_tv.R;

/**
 * Layouts of the action bars: the plain one, the one with an expanding header and the one with a
 * search box.
 */
public final class AdIterator {

    public static final int DEFAULT_LAYOUT = R.layout.flox_action_bar;

    public static final int HEADER_LAYOUT = R.layout.flox_action_bar_header;

    public static final int SEARCH_LAYOUT = R.layout.action_bar_search;

    private AdIterator() {
    }
}
