package ids;

/**
 * Layouts and view ids of the portable widget, as its bindings (binding.ScreenBinding, BadgeBinding,
 * PillBinding, TextBinding, FrameBinding, RootBinding, ItemBinding, HeaderBinding) name them.
 */
public final class R {

    public static final class layout {
        public static final int badge = com.quanerex.android.mplay_tv.R.layout.portable_widget_badge;
        public static final int frame = com.quanerex.android.mplay_tv.R.layout.portable_widget_frame;
        public static final int pill = com.quanerex.android.mplay_tv.R.layout.portable_widget_pill;
        public static final int root = com.quanerex.android.mplay_tv.R.layout.portable_widget_root;
        public static final int screen = com.quanerex.android.mplay_tv.R.layout.portable_widget_screen;
        public static final int text = com.quanerex.android.mplay_tv.R.layout.portable_widget_text;

        private layout() {
        }
    }

    public static final class id {
        public static final int action_layout = com.quanerex.android.mplay_tv.R.id.pw_action_layout;
        public static final int badge_icon_pill = com.quanerex.android.mplay_tv.R.id.pw_badge_icon_pill;
        public static final int badge_pill = com.quanerex.android.mplay_tv.R.id.pw_badge_pill;
        public static final int badge_scroll_view = com.quanerex.android.mplay_tv.R.id.pw_badge_scroll_view;
        public static final int bottom_layout = com.quanerex.android.mplay_tv.R.id.pw_bottom_layout;
        public static final int caption_text = com.quanerex.android.mplay_tv.R.id.pw_caption_text;
        public static final int card = com.quanerex.android.mplay_tv.R.id.pw_card;
        public static final int container_layout = com.quanerex.android.mplay_tv.R.id.pw_container_layout;
        public static final int content_layout = com.quanerex.android.mplay_tv.R.id.pw_content_layout;
        public static final int content_view = com.quanerex.android.mplay_tv.R.id.pw_content_view;
        public static final int coordinator_layout = com.quanerex.android.mplay_tv.R.id.pw_coordinator_layout;
        public static final int divider = com.quanerex.android.mplay_tv.R.id.pw_divider;
        public static final int empty_layout = com.quanerex.android.mplay_tv.R.id.pw_empty_layout;
        public static final int footer_layout = com.quanerex.android.mplay_tv.R.id.pw_footer_layout;
        public static final int frame_layout = com.quanerex.android.mplay_tv.R.id.pw_frame_layout;
        public static final int header_footer_layout = com.quanerex.android.mplay_tv.R.id.pw_header_footer_layout;
        public static final int header_layout = com.quanerex.android.mplay_tv.R.id.pw_header_layout;
        public static final int icon_image = com.quanerex.android.mplay_tv.R.id.pw_icon_image;
        public static final int image_left = com.quanerex.android.mplay_tv.R.id.pw_image_left;
        public static final int image_right = com.quanerex.android.mplay_tv.R.id.pw_image_right;
        public static final int included_item = com.quanerex.android.mplay_tv.R.id.pw_included_item;
        public static final int item_description = com.quanerex.android.mplay_tv.R.id.pw_item_description;
        public static final int item_thumbnail = com.quanerex.android.mplay_tv.R.id.pw_item_thumbnail;
        public static final int item_title = com.quanerex.android.mplay_tv.R.id.pw_item_title;
        public static final int label = com.quanerex.android.mplay_tv.R.id.pw_label;
        public static final int left_icon = com.quanerex.android.mplay_tv.R.id.pw_left_icon;
        public static final int left_image = com.quanerex.android.mplay_tv.R.id.pw_left_image;
        public static final int list_view = com.quanerex.android.mplay_tv.R.id.pw_list_view;
        public static final int progress_indicator = com.quanerex.android.mplay_tv.R.id.pw_progress_indicator;
        public static final int recycler_view = com.quanerex.android.mplay_tv.R.id.pw_recycler_view;
        public static final int right_icon = com.quanerex.android.mplay_tv.R.id.pw_right_icon;
        public static final int right_image = com.quanerex.android.mplay_tv.R.id.pw_right_image;
        public static final int scroll_view = com.quanerex.android.mplay_tv.R.id.pw_scroll_view;
        public static final int secondary_list_view = com.quanerex.android.mplay_tv.R.id.pw_secondary_list_view;
        public static final int side_layout = com.quanerex.android.mplay_tv.R.id.pw_side_layout;
        public static final int subtitle_text = com.quanerex.android.mplay_tv.R.id.pw_subtitle_text;
        public static final int text_view = com.quanerex.android.mplay_tv.R.id.pw_text_view;
        public static final int thumbnail = com.quanerex.android.mplay_tv.R.id.pw_thumbnail;
        public static final int title_text = com.quanerex.android.mplay_tv.R.id.pw_title_text;
        public static final int top_layout = com.quanerex.android.mplay_tv.R.id.pw_top_layout;

        private id() {
        }
    }

    private R() {
    }
}
