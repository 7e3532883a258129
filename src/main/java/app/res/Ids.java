/*
 * Gives the card layouts' view ids one place to be referenced from. Each constant holds the same
 * int as the R.id field of the same name.
 */
package app.res;

import com.quanerex.android.mplay_tv.R;

/**
 * View ids of the ad cards' layouts, as their bindings look them up.
 */
public final class Ids {

    /**
     * Since R.id has one int per id name across the app, every layout that uses one of these names
     * shares that value.
     */
    public static final int container = R.id.container;
    public static final int group = R.id.group;
    public static final int image = R.id.image;
    public static final int product_title = R.id.product_title;
    public static final int start_guideline = R.id.start_guideline;
    public static final int end_guideline = R.id.end_guideline;
    public static final int detail_group = R.id.detail_group;
    public static final int subtitle_text = R.id.subtitle_text;
    public static final int photo = R.id.photo;
    public static final int photo_card = R.id.photo_card;
    public static final int badge_image = R.id.badge_image;
    public static final int badge_card = R.id.badge_card;
    public static final int badge_icon = R.id.badge_icon;
    public static final int spacer_start = R.id.spacer_start;
    public static final int spacer_end = R.id.spacer_end;
    public static final int price_text = R.id.price_text;
    public static final int price_group = R.id.price_group;
    public static final int footer_text = R.id.footer_text;
    public static final int shimmer_frame = R.id.shimmer_frame;
    /**
     * The numbered series are contiguous: placeholders 1 to 5 here, shimmer guidelines 1 to 6,
     * shimmer placeholders 1 to 4 and spacers 1 to 10. A layout that adds another needs both the
     * id in its resources and a constant here, since R.id only has fields for ids declared in
     * resources.
     */
    public static final int skeleton_placeholder_1 = R.id.skeleton_placeholder_1;
    public static final int skeleton_placeholder_2 = R.id.skeleton_placeholder_2;
    public static final int skeleton_placeholder_3 = R.id.skeleton_placeholder_3;
    public static final int skeleton_placeholder_4 = R.id.skeleton_placeholder_4;
    public static final int skeleton_placeholder_5 = R.id.skeleton_placeholder_5;

    /**
     * A generic text id that any of the layouts may use.
     */
    public static final int text = R.id.text;

    /**
     * Ids of the shimmer variant, separate from the skeleton placeholders above.
     */
    public static final int shimmer_start_guideline = R.id.shimmer_start_guideline;
    public static final int shimmer_end_guideline = R.id.shimmer_end_guideline;
    public static final int shimmer_guideline_1 = R.id.shimmer_guideline_1;
    public static final int shimmer_guideline_2 = R.id.shimmer_guideline_2;
    public static final int shimmer_guideline_3 = R.id.shimmer_guideline_3;
    public static final int shimmer_guideline_4 = R.id.shimmer_guideline_4;
    public static final int shimmer_guideline_5 = R.id.shimmer_guideline_5;
    public static final int shimmer_guideline_6 = R.id.shimmer_guideline_6;
    public static final int shimmer_placeholder_1 = R.id.shimmer_placeholder_1;
    public static final int shimmer_placeholder_2 = R.id.shimmer_placeholder_2;
    public static final int shimmer_placeholder_3 = R.id.shimmer_placeholder_3;
    public static final int shimmer_placeholder_4 = R.id.shimmer_placeholder_4;

    /**
     * Ids of the canvas variant of the card and its badge.
     */
    public static final int canvas_title = R.id.canvas_title;
    public static final int canvas_image = R.id.canvas_image;
    public static final int canvas_card = R.id.canvas_card;
    public static final int canvas_card_image = R.id.canvas_card_image;
    public static final int badge_canvas_image = R.id.badge_canvas_image;
    public static final int caption_text = R.id.caption_text;
    public static final int spacer_1 = R.id.spacer_1;
    public static final int spacer_2 = R.id.spacer_2;
    public static final int spacer_3 = R.id.spacer_3;
    public static final int spacer_4 = R.id.spacer_4;
    public static final int spacer_5 = R.id.spacer_5;
    public static final int spacer_6 = R.id.spacer_6;
    public static final int spacer_7 = R.id.spacer_7;
    public static final int spacer_8 = R.id.spacer_8;
    public static final int spacer_9 = R.id.spacer_9;
    public static final int spacer_10 = R.id.spacer_10;
    public static final int badge_pill = R.id.badge_pill;
    public static final int badge_text = R.id.badge_text;
    public static final int cta_text = R.id.cta_text;
    public static final int icon = R.id.icon;
    public static final int label = R.id.label;
    public static final int title_text = R.id.title_text;
    public static final int volanta_text = R.id.volanta_text;

    /**
     * Private, so the class is only a holder of constants.
     */
    private Ids() {
    }
}
