/*
 * Names view ids for the TV app's view bindings: the detail and main screens, the player, canvas
 * and user cards, error loader views, and row items. Every field except one copies an id from the
 * app's generated R class when this class is initialised. errorView instead copies a constant from
 * the error handler library, so its value follows that library's id.
 */
package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * Resource ids by the names the view bindings use.
 */
public final class ViewIds {
    /** The error handler's screen container, whose parent layer is the error view (ErrorScreenViews). */
    public static final int errorView = com.quanerex.android.errorhandler.v2.ErrorIds.errorScreenContainer;
    /**
     * detailScreenButton is listed first, and the other detail screen ids follow alphabetically
     * after the player action row ids.
     */
    public static final int detailScreenButton = R.id.detail_screen_button;
    /**
     * The player action row's button and its label.
     */
    public static final int playerActionRowButton = R.id.player_action_row_button;
    public static final int playerActionRowLabel = R.id.player_action_row_label;
    public static final int detailScreenContent = R.id.detail_screen_content;
    public static final int detailScreenError = R.id.detail_screen_error;
    public static final int detailScreenFooter = R.id.detail_screen_footer;
    /**
     * The detail screen's four guidelines, one for each side.
     */
    public static final int detailScreenGuidelineBottom = R.id.detail_screen_guideline_bottom;
    public static final int detailScreenGuidelineLeft = R.id.detail_screen_guideline_left;
    public static final int detailScreenGuidelineRight = R.id.detail_screen_guideline_right;
    public static final int detailScreenGuidelineTop = R.id.detail_screen_guideline_top;
    public static final int detailScreenLoader = R.id.detail_screen_loader;
    public static final int detailScreenMeta = R.id.detail_screen_meta;
    public static final int detailScreenOverlay = R.id.detail_screen_overlay;
    public static final int detailScreenSubtitle = R.id.detail_screen_subtitle;
    public static final int detailScreenTitle = R.id.detail_screen_title;
    /**
     * The ad interaction button and its progress view.
     */
    public static final int adInteractionButton = R.id.ad_interaction_button;
    public static final int adInteractionProgress = R.id.ad_interaction_progress;
    /**
     * Canvas card parts, listed alphabetically.
     */
    public static final int canvasCardFooter = R.id.canvas_card_footer;
    public static final int canvasCardHeader = R.id.canvas_card_header;
    public static final int canvasCardIcon = R.id.canvas_card_icon;
    public static final int canvasCardImage = R.id.canvas_card_image;
    public static final int canvasCardSubtitle = R.id.canvas_card_subtitle;
    public static final int canvasCardTitle = R.id.canvas_card_title;
    /**
     * The player thumbnail's image and title.
     */
    public static final int playerThumbnailImage = R.id.player_thumbnail_image;
    public static final int playerThumbnailTitle = R.id.player_thumbnail_title;
    /**
     * Ids of the single text row and of the text image row's image and text.
     */
    public static final int singleTextText = R.id.single_text_text;
    public static final int textImageRowImage = R.id.text_image_row_image;
    public static final int textImageRowText = R.id.text_image_row_text;
    /**
     * User card parts, listed alphabetically.
     */
    public static final int userCardCard = R.id.user_card_card;
    public static final int userCardContent = R.id.user_card_content;
    public static final int userCardIcon = R.id.user_card_icon;
    public static final int userCardImage = R.id.user_card_image;
    public static final int userCardSubtitle = R.id.user_card_subtitle;
    public static final int userCardTitle = R.id.user_card_title;
    public static final int cardActionButton = R.id.card_action_button;
    /**
     * The error loader's three views: content, error and loader.
     */
    public static final int errorLoaderContent = R.id.error_loader_content;
    public static final int errorLoaderError = R.id.error_loader_error;
    public static final int errorLoaderLoader = R.id.error_loader_loader;
    /**
     * Main screen ids: a slider, a fragment container, the error and loader views and four
     * guidelines.
     */
    public static final int mainScreenSlider = R.id.main_screen_slider;
    public static final int mainScreenFragmentContainer = R.id.main_screen_fragment_container;
    public static final int mainScreenError = R.id.main_screen_error;
    public static final int mainScreenLoader = R.id.main_screen_loader;
    public static final int mainScreenGuidelineLeft = R.id.main_screen_guideline_left;
    public static final int mainScreenGuidelineRight = R.id.main_screen_guideline_right;
    public static final int mainScreenGuidelineTop = R.id.main_screen_guideline_top;
    public static final int mainScreenGuidelineBottom = R.id.main_screen_guideline_bottom;
    /**
     * Player controls: play and settings buttons, live progress and title.
     */
    public static final int playerPlayButton = R.id.player_play_button;
    public static final int playerSettingsButton = R.id.player_settings_button;
    public static final int playerLiveProgress = R.id.player_live_progress;
    public static final int playerTitle = R.id.player_title;
    /**
     * The controls' background and overlay, followed by the three time views for current,
     * remaining and total time.
     */
    public static final int playerControlsBackground = R.id.player_controls_background;
    public static final int playerControlsOverlay = R.id.player_controls_overlay;
    public static final int playerCurrentTime = R.id.player_current_time;
    public static final int playerRemainingTime = R.id.player_remaining_time;
    public static final int playerTotalTime = R.id.player_total_time;
    /**
     * The player gradient, followed by the item title and container.
     */
    public static final int playerGradient = R.id.player_gradient;
    public static final int itemTitle = R.id.item_title;
    public static final int itemContainer = R.id.item_container;
    /**
     * The player button row's button and label, the counterpart of the action row ids listed
     * above.
     */
    public static final int playerButtonRowButton = R.id.player_button_row_button;
    public static final int playerButtonRowLabel = R.id.player_button_row_label;
}
