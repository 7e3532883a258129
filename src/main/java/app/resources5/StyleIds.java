/*
 * Fourteen mutable int fields, style_a through style_n, are filled from literals at class
 * initialization, followed by two final constants that are R.string ids despite the class name.
 */
package app.resources5;

public abstract class StyleIds {
    public static int style_a;
    public static int style_b;
    public static int style_c;
    public static int style_d;
    public static int style_e;
    public static int style_f;
    public static int style_g;
    public static int style_h;
    public static int style_i;
    public static int style_j;
    public static int style_k;
    public static int style_l;
    public static int style_m;
    public static int style_n;

    static {
        style_a = 2131952736;
        style_b = 2131952737;
        style_c = 2131952738;
        style_d = 2131952739;
        // The literals jump between style_d and style_e (2131952739 to 2131953296), so the fields
        // do not form one consecutive range.
        style_e = 2131953296;
        style_f = 2131953297;
        style_g = 2131953298;
        style_h = 2131953299;
        style_i = 2131953301;
        style_j = 2131953302;
        style_k = 2131953303;
        style_l = 2131953304;
        style_m = 2131953306;
        style_n = 2131953320;
    }
    /**
     * Read from R.string, not R.style.
     */
    public static final int remedy_deep_link_home = com.quanerex.android.mplay_tv.R.string.remedy_deep_link_home;
    // The generic error text of the onboarding screens' snack bar (ResourceText's code 1)
    public static final int label = com.quanerex.android.mplay_tv.R.string.remedy_ou_generic_error;
}
