/*
 * Holds static int fields: a run of literal values, then named ids copied from the app's R.dimen
 * when the class is initialized. As none is final, each read fetches the current value and any
 * code may overwrite it. The R.dimen entries are resource ids, not sizes; the pixel size comes
 * from Resources.getDimension or a related call.
 */
package resource.ids2;

public abstract class ResourceIdGroup2 {
    /**
     * Literal values are not inlined into callers, so editing one here takes effect without
     * recompiling them.
     */
    public static int res_7f07088b = 2131167371;
    public static int res_7f07088c = 2131167372;
    public static int res_7f07088d = 2131167373;
    public static int res_7f07088e = 2131167374;

    public static int res_7f0706ce = 2131166926;
    public static int res_7f0706d1 = 2131166929;
    public static int res_7f0706d2 = 2131166930;
    public static int res_7f0706d3 = 2131166931;
    public static int res_7f0706d4 = 2131166932;
    public static int res_7f0706d7 = 2131166935;
    public static int res_7f0706d8 = 2131166936;
    public static int res_7f0706da = 2131166938;
    public static int res_7f0706db = 2131166939;

    public static int res_7f0706dc = 2131166940;
    public static int res_7f0706e6 = 2131166950;
    public static int res_7f07082e = 2131167278;
    public static int res_7f07082f = 2131167279;
    public static int res_7f070830 = 2131167280;
    public static int res_7f070831 = 2131167281;
    public static int res_7f070836 = 2131167286;
    public static int res_7f07087b = 2131167355;
    public static int res_7f07087c = 2131167356;
    public static int res_7f07087d = 2131167357;
    public static int res_7f07087e = 2131167358;
    public static int res_7f07087f = 2131167359;
    public static int res_7f070880 = 2131167360;
    public static int res_7f070881 = 2131167361;

    public static int res_7f070888 = 2131167368;
    public static int res_7f070889 = 2131167369;
    public static int res_7f07088a = 2131167370;

    // The filter chips' sizes
    public static int chipHorizontalPadding = com.quanerex.android.mplay_tv.R.dimen.maps_chip_horizontal_padding;
    /**
     * Each named field takes its value from R.dimen once, at class initialization; reassigning it
     * later does not change R.
     */
    public static int chipHeight = com.quanerex.android.mplay_tv.R.dimen.maps_chip_height;
    public static int iconPadding = com.quanerex.android.mplay_tv.R.dimen.maps_chip_icon_padding;
    /**
     * The remaining entries come from sheet spacing dimens in the same R.dimen class and are used
     * the same way.
     */
    public static int horizontalSpacing = com.quanerex.android.mplay_tv.R.dimen.maps_sheet_horizontal_spacing;
    public static int itemSpacing = com.quanerex.android.mplay_tv.R.dimen.maps_sheet_item_spacing;
    public static int textItemTopSpacing = com.quanerex.android.mplay_tv.R.dimen.maps_sheet_text_item_top_spacing;
    public static int checkBoxTopSpacing = com.quanerex.android.mplay_tv.R.dimen.maps_sheet_check_box_top_spacing;
    public static int checkBoxBottomSpacing = com.quanerex.android.mplay_tv.R.dimen.maps_sheet_check_box_bottom_spacing;
}
