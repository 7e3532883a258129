/*
 * Fifteen mutable fields, drawable_a through drawable_o, are filled from literals in the static
 * block, followed by the search close icon and four final day-background constants read from
 * R.drawable. close_icon is not final, unlike the four constants after it, so code may reassign it
 * at run time.
 */
package app.resources5;

public abstract class DrawableIds {
    public static int drawable_a;
    public static int drawable_b;
    public static int drawable_c;
    public static int drawable_d;
    public static int drawable_e;
    public static int drawable_f;
    public static int drawable_g;
    public static int drawable_h;
    public static int drawable_i;
    public static int drawable_j;
    public static int drawable_k;
    public static int drawable_l;
    public static int drawable_m;
    public static int drawable_n;
    public static int drawable_o;

    static {
        // Executed once at class initialization; each of the fifteen fields gets a distinct
        // literal.
        drawable_a = 2131231055;
        drawable_b = 2131231813;
        drawable_c = 2131231814;
        drawable_d = 2131231816;
        drawable_e = 2131231817;
        drawable_f = 2131231827;
        drawable_g = 2131231828;
        drawable_h = 2131231840;
        drawable_i = 2131231842;
        drawable_j = 2131231843;
        drawable_k = 2131231844;
        drawable_l = 2131231845;
        drawable_m = 2131231847;
        drawable_n = 2131231861;
        drawable_o = 2131231862;
    }

    // The search dialog's close icon
    public static int close_icon = com.quanerex.android.mplay_tv.R.drawable.remedy_search_close;
    /**
     * Backgrounds for the default, selected, error and blocked day states, matching by name the
     * four day-text colors declared in ColorIds.
     */
    public static final int defaultDayBackground = com.quanerex.android.mplay_tv.R.drawable.remedy_ou_default_day_background;
    public static final int selectedDayBackground = com.quanerex.android.mplay_tv.R.drawable.remedy_ou_selected_day_background;
    public static final int errorDayBackground = com.quanerex.android.mplay_tv.R.drawable.remedy_ou_error_day_background;
    public static final int blockedDayBackground = com.quanerex.android.mplay_tv.R.drawable.remedy_ou_blocked_day_background;
}
