/*
 * Groups color ids in two sets: twenty-three mutable int fields assigned literals in the static
 * block, and final constants copied from the app's R.color class. Several constants are aliases of
 * one resource, so changing that resource changes every name that points at it.
 */
package app.resources5;

/**
 * Declared abstract and holding only static members, so it cannot be created with new; members are
 * read as ColorIds.name.
 */
public abstract class ColorIds {
    public static int color_a;
    public static int color_b;
    public static int color_c;
    public static int color_d;
    public static int color_e;
    public static int color_f;
    public static int color_g;
    public static int color_h;
    public static int color_i;
    public static int color_j;
    public static int color_k;
    public static int color_l;
    public static int color_m;
    public static int color_n;
    public static int color_o;
    public static int color_p;
    public static int color_q;
    public static int color_r;
    public static int color_s;
    public static int color_t;
    public static int color_u;
    public static int color_v;
    public static int color_w;

    static {
        // Java runs this block once, when the class is first initialized, so a read of color_a
        // through color_w from another class sees these values; each field gets its own distinct
        // literal.
        color_a = 2131099812;
        color_b = 2131099819;
        color_c = 2131099824;
        color_d = 2131099983;
        color_e = 2131100023;
        color_f = 2131100464;
        color_g = 2131100465;
        color_h = 2131100467;
        color_i = 2131100469;
        color_j = 2131100481;
        color_k = 2131100488;
        color_l = 2131100490;
        color_m = 2131100492;
        color_n = 2131100497;
        color_o = 2131100498;
        color_p = 2131100499;
        color_q = 2131100500;
        color_r = 2131100503;
        color_s = 2131100504;
        color_t = 2131100507;
        color_u = 2131100551;
        color_v = 2131100560;
        color_w = 2131100592;
    }

    // Remedy screens
    public static final int action_bar_shown = com.quanerex.android.mplay_tv.R.color.action_bar_shown;
    public static final int page_default = com.quanerex.android.mplay_tv.R.color.page_default;
    public static final int remedy_file_names_text = com.quanerex.android.mplay_tv.R.color.remedy_file_names_text;
    /**
     * g and j both hold R.color.remedy_text, so either yields the same color; s on the next line
     * holds remedy_highlight instead.
     */
    public static final int g = com.quanerex.android.mplay_tv.R.color.remedy_text;
    public static final int j = com.quanerex.android.mplay_tv.R.color.remedy_text;
    public static final int s = com.quanerex.android.mplay_tv.R.color.remedy_highlight;
    public static final int remedy_action_bar_background = com.quanerex.android.mplay_tv.R.color.remedy_action_bar_background;
    /**
     * customTabsToolbar holds the same R.color.remedy_action_bar_background as the constant above
     * it, so recoloring that resource changes both names.
     */
    public static final int customTabsToolbar = com.quanerex.android.mplay_tv.R.color.remedy_action_bar_background;
    public static final int defaultFooterText = com.quanerex.android.mplay_tv.R.color.remedy_blank_modal_footer_text;
    /**
     * a holds R.color.remedy_ou_rounded_image_background and is independent of color_a in the
     * static block, despite the similar name.
     */
    public static final int a = com.quanerex.android.mplay_tv.R.color.remedy_ou_rounded_image_background;
    /**
     * The four day-text colors cover the default, selected, error and blocked states; DrawableIds
     * declares a day background under the same four state names.
     */
    public static final int defaultDayText = com.quanerex.android.mplay_tv.R.color.remedy_ou_default_day_text;
    public static final int selectedDayText = com.quanerex.android.mplay_tv.R.color.remedy_ou_selected_day_text;
    public static final int errorDayText = com.quanerex.android.mplay_tv.R.color.remedy_ou_error_day_text;
    public static final int blockedDayText = com.quanerex.android.mplay_tv.R.color.remedy_ou_blocked_day_text;
}
