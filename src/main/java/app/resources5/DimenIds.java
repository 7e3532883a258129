/*
 * Twelve mutable fields, dimen_a through dimen_l, are set from literals in the static block,
 * followed by final constants read from R.dimen. Six of those constants have one-letter names and
 * map to sizes on the review screens.
 */
package app.resources5;

public abstract class DimenIds {
    public static int dimen_a;
    public static int dimen_b;
    public static int dimen_c;
    public static int dimen_d;
    public static int dimen_e;
    public static int dimen_f;
    public static int dimen_g;
    public static int dimen_h;
    public static int dimen_i;
    public static int dimen_j;
    public static int dimen_k;
    public static int dimen_l;

    static {
        // Runs once at class initialization; the twelve literals are distinct, so no two dimen_
        // fields share a value.
        dimen_a = 2131167274;
        dimen_b = 2131167278;
        dimen_c = 2131167281;
        dimen_d = 2131167282;
        dimen_e = 2131167283;
        dimen_f = 2131167289;
        dimen_g = 2131167355;
        dimen_h = 2131167356;
        dimen_i = 2131167357;
        dimen_j = 2131167358;
        dimen_k = 2131167359;
        dimen_l = 2131167361;
    }

    // Remedy screens
    public static final int input_spacing = com.quanerex.android.mplay_tv.R.dimen.input_spacing;
    public static final int input_spacing_last = com.quanerex.android.mplay_tv.R.dimen.input_spacing_last;
    /**
     * The one-letter constants h, i, g, j, k and l each map to one remedy_review dimension; they
     * are independent of dimen_h, dimen_i and the other dimen_ fields assigned above.
     */
    public static final int h = com.quanerex.android.mplay_tv.R.dimen.remedy_review_info_header_text;
    public static final int i = com.quanerex.android.mplay_tv.R.dimen.remedy_review_info_description_text;
    public static final int g = com.quanerex.android.mplay_tv.R.dimen.remedy_review_confirm_title_small;
    public static final int j = com.quanerex.android.mplay_tv.R.dimen.remedy_review_confirm_amount_small;
    public static final int k = com.quanerex.android.mplay_tv.R.dimen.remedy_review_confirm_description_small;
    public static final int l = com.quanerex.android.mplay_tv.R.dimen.remedy_review_confirm_box_small;
    // The search dialog's keyboard height threshold
    public static final int keyboard_threshold = com.quanerex.android.mplay_tv.R.dimen.remedy_search_keyboard_threshold;
}
