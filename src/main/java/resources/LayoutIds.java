/*
 * Gives the remedy screens' layouts short names and also carries several addresses view ids, so a
 * field here may hold either a layout id or a view id. Check which R class a field reads before
 * passing it to inflate or findViewById. Values are copied from the app's generated R class when
 * this class is initialised.
 */
package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * Layout resources of the remedy screens by the names their callers use (b: the action chooser
 * sheet).
 */
public final class LayoutIds {
    /**
     * Both challenge_form_fragment and melidata_input_list_form lack the remedy prefix their
     * neighbours carry, and their names match their resources exactly as written.
     */
    public static final int challenge_form_fragment = R.layout.challenge_form_fragment;
    public static final int b = R.layout.remedy_item_list_bottom_sheet;
    /**
     * remedy_fragment_options and remedy_frg_options are two distinct resources, so picking the
     * wrong one inflates a different view.
     */
    public static final int remedy_fragment_options = R.layout.remedy_fragment_options;
    public static final int remedy_frg_options = R.layout.remedy_frg_options;
    public static final int remedy_fragment_option_ranked = R.layout.remedy_fragment_option_ranked;
    public static final int remedy_fragment_search_options = R.layout.remedy_fragment_search_options;
    public static final int remedy_frg_pop_up = R.layout.remedy_frg_pop_up;
    public static final int melidata_input_list_form = R.layout.melidata_input_list_form;
    /**
     * S reads the review data layout and T reads the review info layout.
     */
    public static final int S = R.layout.remedy_frg_review_data;
    public static final int T = R.layout.remedy_frg_review_info;
    public static final int remedy_frg_rrn_input = R.layout.remedy_frg_rrn_input;
    public static final int remedy_frg_kyc_congrats = R.layout.remedy_frg_kyc_congrats;
    public static final int remedy_frg_blocker = R.layout.remedy_frg_blocker;
    /**
     * The blank modal layout and the layout of a single item in its carousel.
     */
    public static final int blankModal = R.layout.remedy_frg_blank_modal;
    public static final int carouselItem = R.layout.remedy_blank_modal_carousel_item;
    // The unified onboarding's user input widget
    public static final int M0 = R.layout.remedy_ou_user_input_widget;
    // The unified onboarding's search widget and its dialog
    public static final int search_widget = R.layout.remedy_search_widget;
    public static final int search_dialog = R.layout.remedy_search_dialog;
    /**
     * H0 reads the map widget layout and sits next to the search widget and its dialog.
     */
    public static final int H0 = R.layout.remedy_ou_map_widget;
    // The addresses row brick's anchors (ids)
    public static final int leftAnchor = R.id.addresses_row_left_anchor;
    /**
     * Like leftAnchor, these are view ids rather than layouts, even though they sit in this class.
     */
    public static final int centerAnchor = R.id.addresses_row_center_anchor;
    public static final int rightAnchor = R.id.addresses_row_right_anchor;
    // The addresses body and its parts (ids)
    public static final int body = R.id.addresses_body;
    /**
     * These are view ids too; the two fields after them go back to layouts.
     */
    public static final int container = R.id.addresses_body_container;
    public static final int content = R.id.addresses_body_content;
    public static final int footer = R.id.addresses_body_footer;
    public static final int scrollView = R.id.addresses_body_scroll;
    public static final int bottomContainer = R.id.addresses_body_bottom_container;
    /**
     * Back to layouts: the onboarding progress widget and a single day item.
     */
    public static final int progress_widget = R.layout.remedy_ou_progress_widget;
    public static final int dayItem = R.layout.remedy_ou_day_item;
    // Remedy's multiple options challenge
    public static final int multipleOptionsFragment = R.layout.remedy_frg_multiple_options;
    public static final int multipleOptionItem = R.layout.remedy_multiple_option_item;
    public static final int multipleOptionHeader = R.layout.remedy_multiple_option_header;
    /**
     * actionItem reads the action button row layout and is listed with the multiple options
     * challenge layouts.
     */
    public static final int actionItem = R.layout.remedy_action_button_row;
    // The collapsing toolbar of an expanded addresses page (app.ui.extensions.bindCollapsingToolbar)
    public static final int collapsingToolbar = R.id.addresses_flox_collapsing_toolbar;
}
