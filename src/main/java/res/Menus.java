package res;

import com.quanerex.android.mplay_tv.R;

/**
 * Menu resources by the names the developer mode's flag search uses.
 */
public final class Menus {
    public static final int searchMenu = R.menu.dev_mode_search_menu;
}
