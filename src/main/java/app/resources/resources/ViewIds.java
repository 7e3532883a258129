/*
 * Re-exports view ids from the generated R class in eight groups by prefix: ad overlay, button
 * text, content card, details, image text, poster, progress tag and player tag. Each field is its
 * id name with the underscores removed and the following letters capitalized, so adOverlayBadge is
 * ad_overlay_badge. No two fields share an id, unlike some of the fields in app.resources.Ids.
 */
package app.resources.resources;

import com.quanerex.android.mplay_tv.R;

/**
 * Resource ids by the names the view bindings use.
 */
public final class ViewIds {
    /**
     * Ten ad overlay ids, in alphabetical order from animation to timer.
     */
    public static final int adOverlayAnimation = R.id.ad_overlay_animation;
    public static final int adOverlayBadge = R.id.ad_overlay_badge;
    public static final int adOverlayBreakInfo = R.id.ad_overlay_break_info;
    public static final int adOverlayFrame = R.id.ad_overlay_frame;
    public static final int adOverlayInteractionButtons = R.id.ad_overlay_interaction_buttons;
    public static final int adOverlayPlayButton = R.id.ad_overlay_play_button;
    public static final int adOverlayProgressBar = R.id.ad_overlay_progress_bar;
    public static final int adOverlayShopHeader = R.id.ad_overlay_shop_header;
    public static final int adOverlaySkipButton = R.id.ad_overlay_skip_button;
    public static final int adOverlayTimer = R.id.ad_overlay_timer;
    /**
     * The button_text and image_text groups hold two ids each.
     */
    public static final int buttonTextButton = R.id.button_text_button;
    public static final int buttonTextText = R.id.button_text_text;
    /**
     * Eleven content card ids, including start and end guides as in the progress tag group.
     */
    public static final int contentCardCaption = R.id.content_card_caption;
    public static final int contentCardCard = R.id.content_card_card;
    public static final int contentCardContainer = R.id.content_card_container;
    public static final int contentCardEndGuide = R.id.content_card_end_guide;
    public static final int contentCardImage = R.id.content_card_image;
    public static final int contentCardPill = R.id.content_card_pill;
    public static final int contentCardProgress = R.id.content_card_progress;
    public static final int contentCardStartGuide = R.id.content_card_start_guide;
    public static final int contentCardSubtitle = R.id.content_card_subtitle;
    public static final int contentCardTag = R.id.content_card_tag;
    public static final int contentCardTitle = R.id.content_card_title;
    /**
     * Thirteen details ids, seven of them guides, all sorted by id name.
     */
    public static final int detailsBottomGuide = R.id.details_bottom_guide;
    public static final int detailsCenterGuide = R.id.details_center_guide;
    public static final int detailsEndGuide = R.id.details_end_guide;
    public static final int detailsFirstGuide = R.id.details_first_guide;
    public static final int detailsFrame = R.id.details_frame;
    /**
     * detailsImage and detailsText sit among the guides because the group is ordered by id name.
     */
    public static final int detailsImage = R.id.details_image;
    public static final int detailsInfoRow = R.id.details_info_row;
    public static final int detailsLastGuide = R.id.details_last_guide;
    public static final int detailsPrimaryButton = R.id.details_primary_button;
    public static final int detailsSecondaryButton = R.id.details_secondary_button;
    public static final int detailsStartGuide = R.id.details_start_guide;
    public static final int detailsText = R.id.details_text;
    public static final int detailsTopGuide = R.id.details_top_guide;
    public static final int imageTextIcon = R.id.image_text_icon;
    public static final int imageTextLabel = R.id.image_text_label;
    /**
     * Four poster ids; posterGuide has no direction in its name, unlike posterBottomGuide.
     */
    public static final int posterBottomGuide = R.id.poster_bottom_guide;
    public static final int posterComponent = R.id.poster_component;
    public static final int posterGuide = R.id.poster_guide;
    public static final int posterImage = R.id.poster_image;
    /**
     * Twelve progress tag ids, in alphabetical order from caption to title.
     */
    public static final int progressTagCaption = R.id.progress_tag_caption;
    public static final int progressTagEndGuide = R.id.progress_tag_end_guide;
    public static final int progressTagFooter = R.id.progress_tag_footer;
    public static final int progressTagHeader = R.id.progress_tag_header;
    public static final int progressTagLeftLabel = R.id.progress_tag_left_label;
    /**
     * progressTagProgressBar repeats the word progress because its id is
     * progress_tag_progress_bar.
     */
    public static final int progressTagProgressBar = R.id.progress_tag_progress_bar;
    public static final int progressTagRightLabel = R.id.progress_tag_right_label;
    public static final int progressTagStartGuide = R.id.progress_tag_start_guide;
    public static final int progressTagStatus = R.id.progress_tag_status;
    public static final int progressTagSubtitle = R.id.progress_tag_subtitle;
    public static final int progressTagTag = R.id.progress_tag_tag;
    public static final int progressTagTitle = R.id.progress_tag_title;
    /**
     * The player tag group comes after progress tag, so the file is not alphabetical overall; add
     * new ids to their own group.
     */
    public static final int playerTagComponent = R.id.player_tag_component;
    public static final int playerTagFrame = R.id.player_tag_frame;
    public static final int playerTagLabel = R.id.player_tag_label;
}
