/*
 * Collects view ids from several screens under short names: the developer mode's URL proxy forms,
 * a PDF viewer dialog and the ADN template cards. Each field copies an id from the app's generated
 * R class when this class is initialised. Many names are their resource names in camelCase, but
 * several are not, so check the resource name beside a field rather than deriving it from the
 * field's name.
 */
package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * View ids by the names the developer mode's URL proxy action forms and the ADN template views use.
 */
public final class Ids {
    /**
     * Inputs of the add header and add query forms, with one name input and one value input for
     * each form.
     */
    public static final int addHeaderNameInput = R.id.dev_mode_add_header_name_input;
    public static final int addHeaderValueInput = R.id.dev_mode_add_header_value_input;
    public static final int addQueryNameInput = R.id.dev_mode_add_query_name_input;
    public static final int addQueryValueInput = R.id.dev_mode_add_query_value_input;
    /**
     * The delete forms take only a name, so each of them has a single input.
     */
    public static final int deleteHeaderNameInput = R.id.dev_mode_delete_header_name_input;
    public static final int deleteQueryNameInput = R.id.dev_mode_delete_query_name_input;
    /**
     * The set body form has one input, and the set header form has four controls: a match name, a
     * replace name, a replace value and a strict mode switch.
     */
    public static final int setBodyInput = R.id.dev_mode_set_body_input;
    public static final int setHeaderMatchNameInput = R.id.dev_mode_set_header_match_name_input;
    public static final int setHeaderReplaceNameInput = R.id.dev_mode_set_header_replace_name_input;
    public static final int setHeaderReplaceValueInput = R.id.dev_mode_set_header_replace_value_input;
    public static final int setHeaderStrictModeSwitch = R.id.dev_mode_set_header_strict_mode_switch;
    /**
     * Despite its generic name, this id reads the PDF viewer dialog's message view, not a
     * developer mode form view.
     */
    public static final int dialogMessage = R.id.pdf_viewer_dialog_message;
    public static final int badge = R.id.badge;
    /**
     * The badge card guidelines are listed in string order, so 10 and 11 come before 2; their
     * numbers run from 1 to 11 with none missing.
     */
    public static final int badgeCardGuideline1 = R.id.badge_card_guideline1;
    public static final int badgeCardGuideline10 = R.id.badge_card_guideline10;
    public static final int badgeCardGuideline11 = R.id.badge_card_guideline11;
    public static final int badgeCardGuideline2 = R.id.badge_card_guideline2;
    public static final int badgeCardGuideline3 = R.id.badge_card_guideline3;
    public static final int badgeCardGuideline4 = R.id.badge_card_guideline4;
    public static final int badgeCardGuideline5 = R.id.badge_card_guideline5;
    public static final int badgeCardGuideline6 = R.id.badge_card_guideline6;
    public static final int badgeCardGuideline7 = R.id.badge_card_guideline7;
    public static final int badgeCardGuideline8 = R.id.badge_card_guideline8;
    public static final int badgeCardGuideline9 = R.id.badge_card_guideline9;
    public static final int badgeGroup = R.id.badge_group;
    /**
     * From here on the names mirror generic resource ids such as card, container and title, which
     * any layout declaring the same id shares.
     */
    public static final int card = R.id.card;
    public static final int commonGuideline = R.id.common_guideline;
    public static final int container = R.id.container;
    public static final int icon = R.id.icon;
    public static final int image = R.id.image;
    public static final int imageCard = R.id.image_card;
    public static final int imageContainer = R.id.image_container;
    public static final int indicator = R.id.indicator;
    /**
     * Old price and current price each have a view id and a group id.
     */
    public static final int oldPrice = R.id.old_price;
    public static final int oldPriceGroup = R.id.old_price_group;
    public static final int overlay = R.id.overlay;
    public static final int price = R.id.price;
    public static final int priceGroup = R.id.price_group;
    public static final int ratingBar = R.id.rating_bar;
    /**
     * Rating views: two guidelines, an image and a title, listed after the rating bar.
     */
    public static final int ratingGuideline1 = R.id.rating_guideline1;
    public static final int ratingGuideline2 = R.id.rating_guideline2;
    public static final int ratingImage = R.id.rating_image;
    public static final int ratingTitle = R.id.rating_title;
    public static final int spacer1 = R.id.spacer1;
    public static final int spacer2 = R.id.spacer2;
    public static final int spacer3 = R.id.spacer3;
    public static final int spacer4 = R.id.spacer4;
    public static final int spacerTop = R.id.spacer_top;
    public static final int subtitle = R.id.subtitle;
    /**
     * Seven thumbnail guidelines, then the thumbnail image itself.
     */
    public static final int thumbnailGuideline1 = R.id.thumbnail_guideline1;
    public static final int thumbnailGuideline2 = R.id.thumbnail_guideline2;
    public static final int thumbnailGuideline3 = R.id.thumbnail_guideline3;
    public static final int thumbnailGuideline4 = R.id.thumbnail_guideline4;
    public static final int thumbnailGuideline5 = R.id.thumbnail_guideline5;
    public static final int thumbnailGuideline6 = R.id.thumbnail_guideline6;
    public static final int thumbnailGuideline7 = R.id.thumbnail_guideline7;
    public static final int thumbnailImage = R.id.thumbnail_image;
    public static final int title = R.id.title;
    /**
     * Named for its role rather than its resource: titleTopAnchor reads the guideline_top id.
     */
    public static final int titleTopAnchor = R.id.guideline_top;
}
