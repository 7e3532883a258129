/*
 * Gives the ADN template views' colour resource ids shorter names. Each field holds an id from the
 * generated R.color class, not a colour value, so a caller still resolves it through Resources or
 * a Context.
 */
package res;

import com.quanerex.android.mplay_tv.R;

/**
 * Colours of the ADN template views.
 */
public final class ColorRes {
    public static final int whisper_rabbit_hole_caption_text_color = R.color.whisper_rabbit_hole_caption_text_color;
    public static final int promotedTextColor = R.color.adn_promoted_text;
    public static final int promotedBackgroundColor = R.color.adn_promoted_background;
    public static final int pillBorderColor = R.color.adn_pill_border;
    public static final int ctaIconTint = R.color.adn_cta_icon_tint;
    public static final int couponBackgroundDefault = R.color.adn_coupon_background;
    public static final int couponStroke = R.color.adn_coupon_stroke;
    public static final int couponTextDefault = R.color.adn_coupon_text;

    /**
     * The private constructor keeps the holder from being instantiated.
     */
    private ColorRes() {
    }
}
