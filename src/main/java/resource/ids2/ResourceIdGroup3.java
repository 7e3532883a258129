/*
 * Static int drawable ids: literal values, then two named fields copied from the app's R.drawable
 * when the class is initialized.
 */
package resource.ids2;

public abstract class ResourceIdGroup3 {

    public static int res_7f080319 = 2131231513;

    public static int res_7f080322 = 2131231522;
    public static int res_7f080323 = 2131231523;
    public static int res_7f080324 = 2131231524;
    public static int res_7f080325 = 2131231525;
    public static int res_7f080326 = 2131231526;
    public static int res_7f080331 = 2131231537;

    // The filter chips' icon
    public static int chipIcon = com.quanerex.android.mplay_tv.R.drawable.maps_chip_icon;
    /**
     * Like chipIcon, this holds a resource id; the image itself comes from a drawable lookup on
     * that id.
     */
    public static int divider = com.quanerex.android.mplay_tv.R.drawable.maps_sheet_divider;
}
