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

    private ActionRequest() {
    }
}
