/*
 * Gives layout resources short names for the view bindings of the TV app's screens, the developer
 * mode's URL proxy forms, the player, a PDF viewer dialog and the ADN template cards. Each value
 * is copied from the app's generated R class when this class is initialised. Most names are their
 * resource names in camelCase, but a few drop a prefix or use a different word, so check the
 * resource beside a field before assuming its name.
 */
package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * Layout resources by the names the view bindings use.
 */
public final class Layouts {
    /**
     * Generic screen layouts whose names are the same as their resource names.
     */
    public static final int video = R.layout.video;
    public static final int badge = R.layout.badge;
    public static final int buttonCard = R.layout.button_card;
    public static final int card = R.layout.card;
    public static final int dualButton = R.layout.dual_button;
    public static final int guidedText = R.layout.guided_text;
    public static final int mediaDetail = R.layout.media_detail;
    public static final int mplayButton = R.layout.mplay_button;
    public static final int mplayButtonScreen = R.layout.mplay_button_screen;
    public static final int outstandingPoster = R.layout.outstanding_poster;
    public static final int poster = R.layout.poster;
    public static final int screenError = R.layout.screen_error;
    public static final int settingsDialogButton = R.layout.settings_dialog_button;
    public static final int singleButton = R.layout.single_button;
    public static final int textFragments = R.layout.text_fragments;
    public static final int posterItem = R.layout.poster_item;
    public static final int fragmentContainer = R.layout.fragment_container;
    public static final int imageFragment = R.layout.image_fragment;
    public static final int frameImage = R.layout.frame_image;
    public static final int contentDetails = R.layout.content_details;
    public static final int errorLayout = R.layout.error_layout;
    /**
     * The six URL proxy form layouts, each named without its dev_mode prefix.
     */
    public static final int fragmentAddHeader = R.layout.dev_mode_fragment_add_header;
    public static final int fragmentAddQuery = R.layout.dev_mode_fragment_add_query;
    public static final int fragmentDeleteHeader = R.layout.dev_mode_fragment_delete_header;
    public static final int fragmentDeleteQuery = R.layout.dev_mode_fragment_delete_query;
    public static final int fragmentSetBody = R.layout.dev_mode_fragment_set_body;
    public static final int fragmentSetHeader = R.layout.dev_mode_fragment_set_header;
    /**
     * playerControls reads the live controls layout, which its name alone does not show.
     */
    public static final int playerControls = R.layout.player_live_controls;
    /**
     * Kept in snake_case, unlike the other fields here.
     */
    public static final int andes_activity_shield = R.layout.andes_activity_shield;
    public static final int item = R.layout.item;
    public static final int playerQuickActions = R.layout.player_quick_actions;
    /**
     * redirectionDialog reads the PDF viewer's redirection dialog layout.
     */
    public static final int redirectionDialog = R.layout.pdf_viewer_redirection_dialog;
    /**
     * badgeCard reads adn_badge_card, while the rating and thumbnail layouts that follow carry no
     * prefix.
     */
    public static final int badgeCard = R.layout.adn_badge_card;
    public static final int ratingDualPrice = R.layout.rating_dual_price;
    public static final int ratingPrice = R.layout.rating_price;
    public static final int thumbnailCard = R.layout.thumbnail_card;
    public static final int playerButton = R.layout.player_button;
}
