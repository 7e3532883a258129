/*
 * Collects color resource ids under these field names. Some come from the mplay_tv R.color table
 * and others are fixed integer literals. The fields are public, static and not final, so a read
 * sees whatever was last stored. The values are only ids; getting an actual color from one needs a
 * Resources or Context lookup.
 */
package app.resources;

public abstract class ColorIds {
    /**
     * These three come from the ads_ color resources, while most of the other R references here
     * use home_ entries.
     */
    public static int skipAdIconTint = com.quanerex.android.mplay_tv.R.color.ads_skip_icon_tint;
    public static int focusedButtonText = com.quanerex.android.mplay_tv.R.color.ads_focused_button_text;
    public static int unfocusedButtonText = com.quanerex.android.mplay_tv.R.color.ads_unfocused_button_text;
    /**
     * colorLA to colorLX hold literal values instead of R references. The sequence has gaps, for
     * example colorLC is 2131100352 and colorLD is 2131100354, so no value can be derived from its
     * neighbour by a fixed step.
     */
    public static int colorLA = 2131100350;
    public static int colorLB = 2131100351;
    public static int colorLC = 2131100352;
    public static int colorLD = 2131100354;
    public static int colorLE = 2131100357;
    public static int colorLF = 2131100358;
    public static int colorLG = 2131100359;
    public static int colorLH = 2131100360;
    public static int colorLI = 2131100361;
    public static int colorLJ = 2131100363;
    public static int colorLK = 2131100364;
    public static int colorLL = 2131100365;
    public static int colorLM = 2131100366;
    public static int colorLN = 2131100367;
    public static int colorLO = 2131100368;
    public static int colorLP = 2131100369;
    public static int colorLQ = 2131100370;
    public static int colorLR = 2131100371;
    public static int colorLS = 2131100376;
    public static int colorLT = 2131100377;
    public static int colorLU = 2131100378;
    public static int colorLV = 2131100379;
    public static int colorLW = 2131100380;
    public static int colorLX = 2131100382;
    /**
     * The two PlayTVAppUI colors are separate resources: one is the plain white entry and the
     * other carries a _50 suffix.
     */
    public static int PlayTVAppUI_color_white = com.quanerex.android.mplay_tv.R.color.home_playtvappui_color_white;
    public static int PlayTVAppUI_color_white_50 = com.quanerex.android.mplay_tv.R.color.home_playtvappui_color_white_50;
    /**
     * From here to pillDefaultText, each field maps one-to-one to a home_ color resource of
     * matching name. The only exceptions are defaultTextColor and focusedIconColor, which come
     * from player resources.
     */
    public static int badgeFilledTextColor = com.quanerex.android.mplay_tv.R.color.home_badge_filled_text_color;
    public static int badgeTextColor = com.quanerex.android.mplay_tv.R.color.home_badge_text_color;
    public static int defaultTagColor = com.quanerex.android.mplay_tv.R.color.home_default_tag_color;
    public static int defaultTextColor = com.quanerex.android.mplay_tv.R.color.player_settings_default_text;
    public static int focusedStrokeColor = com.quanerex.android.mplay_tv.R.color.home_focused_stroke_color;
    public static int focusedTextColor = com.quanerex.android.mplay_tv.R.color.home_focused_text_color;
    public static int focusedIconColor = com.quanerex.android.mplay_tv.R.color.player_focused_icon;
    public static int initialsTextColor = com.quanerex.android.mplay_tv.R.color.home_initials_text_color;
    public static int pillLoyaltyBackground = com.quanerex.android.mplay_tv.R.color.home_pill_loyalty_background;
    public static int pillNewWhite = com.quanerex.android.mplay_tv.R.color.home_pill_new_white;
    public static int pillTopBackground = com.quanerex.android.mplay_tv.R.color.home_pill_top_background;
    public static int plusBackground = com.quanerex.android.mplay_tv.R.color.home_plus_background;
    public static int plusText = com.quanerex.android.mplay_tv.R.color.home_plus_text;
    /**
     * progressBar and progressColor are distinct resources. StringIds also has a progressBar
     * field, which holds a layout id, so static imports of both classes make an unqualified use of
     * that name ambiguous.
     */
    public static int progressBar = com.quanerex.android.mplay_tv.R.color.home_progress_bar;
    public static int progressColor = com.quanerex.android.mplay_tv.R.color.home_progress_color;
    public static int restrictedBackground = com.quanerex.android.mplay_tv.R.color.home_restricted_background;
    public static int restrictedText = com.quanerex.android.mplay_tv.R.color.home_restricted_text;
    public static int unfocusedTextColor = com.quanerex.android.mplay_tv.R.color.home_unfocused_text_color;
    public static int unfocusedStrokeColor = com.quanerex.android.mplay_tv.R.color.home_unfocused_stroke_color;
    public static int pillDefaultText = com.quanerex.android.mplay_tv.R.color.home_pill_default_text;
    /**
     * The rating fields map one-to-one to vcp_rating_ resources, with field names repeating the
     * resource suffixes, followed by a default and a stroke color.
     */
    public static int ratingL = com.quanerex.android.mplay_tv.R.color.vcp_rating_l;
    public static int rating10 = com.quanerex.android.mplay_tv.R.color.vcp_rating_10;
    public static int rating12 = com.quanerex.android.mplay_tv.R.color.vcp_rating_12;
    public static int rating14 = com.quanerex.android.mplay_tv.R.color.vcp_rating_14;
    public static int rating16 = com.quanerex.android.mplay_tv.R.color.vcp_rating_16;
    public static int rating18 = com.quanerex.android.mplay_tv.R.color.vcp_rating_18;
    public static int ratingDefault = com.quanerex.android.mplay_tv.R.color.vcp_rating_default;
    public static int ratingStroke = com.quanerex.android.mplay_tv.R.color.vcp_rating_stroke;
    /**
     * playerTagDefault is the only player_tag_ entry in this class.
     */
    public static int playerTagDefault = com.quanerex.android.mplay_tv.R.color.player_tag_default;
}
