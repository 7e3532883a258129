/*
 * Two int literals and a string id from R.string, all held in non-final static fields.
 */
package resource.ids2;

public abstract class ResourceIdGroup9 {
    public static int res_7f13056c = 2131953004;
    public static int res_7f13056d = 2131953005;
    public static int itemTextFormat = com.quanerex.android.mplay_tv.R.string.maps_sheet_item_text_format;
}
