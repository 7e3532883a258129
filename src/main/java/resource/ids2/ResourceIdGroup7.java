/*
 * Holds static int literals and three named layout ids copied from the app's R.layout when the
 * class is initialized; none is final.
 */
package resource.ids2;

public abstract class ResourceIdGroup7 {
    public static int res_7f0e01c5 = 2131624389;
    public static int res_7f0e01c6 = 2131624390;
    public static int res_7f0e01c7 = 2131624391;
    public static int res_7f0e01c8 = 2131624392;
    public static int res_7f0e01c9 = 2131624393;
    public static int res_7f0e01ca = 2131624394;

    public static int res_7f0e01d0 = 2131624400;

    public static int res_7f0e01d2 = 2131624402;

    public static int res_7f0e01d4 = 2131624404;

    public static int res_7f0e01d8 = 2131624408;
    /**
     * These three are layout resource ids, usable with LayoutInflater.inflate to build the views.
     */
    public static int checkBoxItem = com.quanerex.android.mplay_tv.R.layout.maps_sheet_check_box_item;
    public static int headerItem = com.quanerex.android.mplay_tv.R.layout.maps_sheet_header_item;
    public static int textItem = com.quanerex.android.mplay_tv.R.layout.maps_sheet_text_item;
}
