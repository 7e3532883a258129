package app.totp;

import com.quanerex.android.mplay_tv.R;

/**
 * View ids of the two-factor screens' layouts.
 */
public final class ViewIds {

    public static final int progress_indicator = R.id.progress_indicator;

    public static final int container = R.id.container;

    public static final int button_toolbar_action = R.id.button_toolbar_action;
    public static final int button_toolbar_title = R.id.button_toolbar_title;
    public static final int toolbar = R.id.toolbar;

    private ViewIds() {
    }
}
