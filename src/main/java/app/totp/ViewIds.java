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

    public static final int content_layout = R.id.content_layout;
    public static final int toolbar_layout_action = R.id.toolbar_layout_action;
    public static final int toolbar_layout_title = R.id.toolbar_layout_title;
    public static final int toolbar_layout_image = R.id.toolbar_layout_image;
    public static final int toolbar_layout_subtitle = R.id.toolbar_layout_subtitle;
    public static final int toolbar_layout_progress = R.id.toolbar_layout_progress;

    public static final int image_button_icon = R.id.image_button_icon;
    public static final int image_button_action = R.id.image_button_action;

    private ViewIds() {
    }
}
