package actionbar;

import com.quanerex.android.mplay_tv.R;

/**
 * Ids of the action bar layouts (res/layout/flox_action_bar*.xml).
 */
public final class ActionRequest {

    public static final int toolbarId = R.id.toolbar;

    public static final int appBarId = R.id.flox_app_bar;

    /**
     * Key of the view tag that marks the screen's content inside the action bar layout.
     */
    public static final int tagKey = R.id.flox_action_bar_content_tag;

    /**
     * The collapsing layout of the header action bar (res/layout/flox_action_bar_header.xml).
     */
    public static final int toolbar_layout = R.id.flox_collapsing_toolbar;

    /**
     * Ids given to a header or footer view that comes without one.
     */
    public static final int HEADER_ID = R.id.flox_header_view;

    public static final int FOOTER_ID = R.id.flox_footer_view;

    /**
     * The search action bar (res/layout/action_bar_search.xml, res/menu/action_bar_search_menu.xml):
     * the collapsed search's action, the expanded search box and its text.
     */
    public static final int SEARCH_ACTION_ID = R.id.action_bar_search_action;

    public static final int SEARCH_WIDGET_ID = R.id.action_bar_search_widget;

    public static final int SEARCH_TEXT_ID = R.id.action_bar_search_text;

    private ActionRequest() {
    }
}
