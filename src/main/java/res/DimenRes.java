/*
 * Gives the dimension resource ids of the ADN template views and card components shorter names.
 * Each field holds an R.dimen id, so the pixel size is read from Resources at run time and can
 * vary with the device configuration. The fields fall into groups: rabbit-hole title text sizes,
 * banner values with and without legal, carousel margins, label spacing, and coupon and rating
 * sizes by size step.
 */
package res;

import com.quanerex.android.mplay_tv.R;

/**
 * Sizes of the ADN template views and the card components.
 */
public final class DimenRes {
    /**
     * There are two title text sizes, a plain one and a _native one, kept as separate resources.
     */
    public static final int whisper_rabbit_hole_title_text_size = R.dimen.whisper_rabbit_hole_title_text_size;
    public static final int whisper_rabbit_hole_title_text_size_native = R.dimen.whisper_rabbit_hole_title_text_size_native;
    public static final int withLegal = R.dimen.adn_banner_with_legal;
    public static final int withoutLegal = R.dimen.adn_banner_without_legal;
    public static final int carouselEdgeMargin = R.dimen.adn_carousel_edge_margin;
    public static final int carouselItemMarginStart = R.dimen.adn_carousel_item_margin_start;
    public static final int carouselItemMarginEnd = R.dimen.adn_carousel_item_margin_end;
    public static final int attributesLabelPaddingTop = R.dimen.adn_label_padding_top;
    public static final int attributesLabelPaddingBottom = R.dimen.adn_label_padding_bottom;
    /**
     * topMargin here and labelTopMargin below both hold R.dimen.adn_label_top_margin, so editing
     * that one dimension changes both names at once.
     */
    public static final int topMargin = R.dimen.adn_label_top_margin;
    public static final int lineSpacing = R.dimen.adn_label_line_spacing;
    public static final int headlineTopMargin = R.dimen.adn_headline_top_margin;
    public static final int labelTopMargin = R.dimen.adn_label_top_margin;
    public static final int labelBottomMargin = R.dimen.adn_label_bottom_margin;
    public static final int couponCornerRadius = R.dimen.adn_coupon_corner_radius;
    public static final int couponStrokeWidth = R.dimen.adn_coupon_stroke_width;
    /**
     * Coupon sizes come in small, medium and large steps, and each step pairs a text size with a
     * height.
     */
    public static final int couponTextSizeSmall = R.dimen.adn_coupon_text_size_small;
    public static final int couponHeightSmall = R.dimen.adn_coupon_height_small;
    public static final int couponTextSizeMedium = R.dimen.adn_coupon_text_size_medium;
    public static final int couponHeightMedium = R.dimen.adn_coupon_height_medium;
    public static final int couponTextSizeLarge = R.dimen.adn_coupon_text_size_large;
    public static final int couponHeightLarge = R.dimen.adn_coupon_height_large;
    /**
     * Rating sizes come in four steps, xsmall to large, and each step has a text size, text
     * margin, star size and star margin, so a new step needs all four fields.
     */
    public static final int ratingTextSizeXsmall = R.dimen.adn_rating_text_size_xsmall;
    public static final int ratingTextMarginXsmall = R.dimen.adn_rating_text_margin_xsmall;
    public static final int ratingStarSizeXsmall = R.dimen.adn_rating_star_size_xsmall;
    public static final int ratingStarMarginXsmall = R.dimen.adn_rating_star_margin_xsmall;
    public static final int ratingTextSizeSmall = R.dimen.adn_rating_text_size_small;
    public static final int ratingTextMarginSmall = R.dimen.adn_rating_text_margin_small;
    public static final int ratingStarSizeSmall = R.dimen.adn_rating_star_size_small;
    public static final int ratingStarMarginSmall = R.dimen.adn_rating_star_margin_small;
    public static final int ratingTextSizeMedium = R.dimen.adn_rating_text_size_medium;
    public static final int ratingTextMarginMedium = R.dimen.adn_rating_text_margin_medium;
    public static final int ratingStarSizeMedium = R.dimen.adn_rating_star_size_medium;
    public static final int ratingStarMarginMedium = R.dimen.adn_rating_star_margin_medium;
    public static final int ratingTextSizeLarge = R.dimen.adn_rating_text_size_large;
    public static final int ratingTextMarginLarge = R.dimen.adn_rating_text_margin_large;
    public static final int ratingStarSizeLarge = R.dimen.adn_rating_star_size_large;
    public static final int ratingStarMarginLarge = R.dimen.adn_rating_star_margin_large;

    /**
     * The private constructor keeps the holder from being instantiated.
     */
    private DimenRes() {
    }
}
