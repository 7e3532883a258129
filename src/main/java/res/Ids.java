package res;

import com.quanerex.android.mplay_tv.R;

/**
 * Menu item ids by the names the developer mode's flag search uses.
 */
public final class Ids {
    public static final int searchMenuItem = R.id.dev_mode_search_menu_item;
}
