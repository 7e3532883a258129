/*
 * Names the nine string resources of the developer mode's URL proxy action menu, each a static
 * copy of an R.string id, so the menu code reads them by action name.
 */
package app.devmode;

import com.quanerex.android.mplay_tv.R;

/**
 * String resources by the names the developer mode's URL proxy action menu uses.
 */
public final class StringIds {
    /**
     * These are resource ids, not text; resolve them through a Context or Resources.
     */
    public static final int setHeaderTitle = R.string.dev_mode_action_set_header;
    public static final int setHostTitle = R.string.dev_mode_action_set_host;
    public static final int setPathTitle = R.string.dev_mode_action_set_path;
    public static final int deleteHeaderTitle = R.string.dev_mode_action_delete_header;
    public static final int setBodyTitle = R.string.dev_mode_action_set_body;
    public static final int addHeaderTitle = R.string.dev_mode_action_add_header;
    public static final int addQueryTitle = R.string.dev_mode_action_add_query;
    public static final int setQueryTitle = R.string.dev_mode_action_set_query;
    public static final int deleteQueryTitle = R.string.dev_mode_action_delete_query;
}
