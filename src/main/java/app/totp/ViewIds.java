/*
 * Holds view resource ids for the two-factor screens' layouts as constants; the prefixed ids
 * (button_toolbar_, toolbar_layout_, image_button_, progress_text_) share their prefix with a
 * layout name in LayoutIds, and the private constructor blocks instances.
 */
package app.totp;

import com.quanerex.android.mplay_tv.R;

/**
 * View ids of the two-factor screens' layouts.
 */
public final class ViewIds {

    /**
     * This is an R.id, a different resource type from LayoutIds.progress_indicator, which is an
     * R.layout, so the two can share the same name.
     */
    public static final int progress_indicator = R.id.progress_indicator;

    public static final int container = R.id.container;

    public static final int button_toolbar_action = R.id.button_toolbar_action;
    public static final int button_toolbar_title = R.id.button_toolbar_title;
    public static final int toolbar = R.id.toolbar;

    /**
     * content_layout carries no prefix, although it sits with the ids prefixed toolbar_layout_.
     */
    public static final int content_layout = R.id.content_layout;
    public static final int toolbar_layout_action = R.id.toolbar_layout_action;
    public static final int toolbar_layout_title = R.id.toolbar_layout_title;
    public static final int toolbar_layout_image = R.id.toolbar_layout_image;
    public static final int toolbar_layout_subtitle = R.id.toolbar_layout_subtitle;
    public static final int toolbar_layout_progress = R.id.toolbar_layout_progress;

    public static final int image_button_icon = R.id.image_button_icon;
    public static final int image_button_action = R.id.image_button_action;

    /**
     * These ids carry no layout prefix. Android gives each id name a single value across the app,
     * so any layout declaring one of these names shares the same id.
     */
    public static final int action_button = R.id.action_button;
    public static final int icon = R.id.icon;
    public static final int secondary_button = R.id.secondary_button;
    public static final int group = R.id.group;
    public static final int title_text = R.id.title_text;
    public static final int subtitle_text = R.id.subtitle_text;
    public static final int image = R.id.image;
    public static final int close_icon = R.id.close_icon;
    public static final int detail_text = R.id.detail_text;
    public static final int footer_text = R.id.footer_text;
    public static final int price_text = R.id.price_text;

    public static final int progress_text_indicator = R.id.progress_text_indicator;
    public static final int progress_text_title = R.id.progress_text_title;
    public static final int progress_text_subtitle = R.id.progress_text_subtitle;

    private ViewIds() {
    }
}
