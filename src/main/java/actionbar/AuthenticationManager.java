package actionbar;

import com.quanerex.android.mplay_tv.R;

/**
 * Menus of the action bars: the collapsed search's action (res/menu/action_bar_search_menu.xml).
 */
public final class AuthenticationManager {

    public static final int SEARCH_MENU = R.menu.action_bar_search_menu;

    private AuthenticationManager() {
    }
}
