/*
 * View ids for the webkit page: twenty literal slot ids, then the page slot, error handler
 * container and error text ids read from R.
 */
package resources2;

public abstract class ViewIds
{
    /**
     * Every field is public, static and mutable, so an assignment anywhere changes the id all
     * readers see.
     */
    public static int viewSlot1 = 2131429060;
    public static int viewSlot2 = 2131430856;
    public static int viewSlot3 = 2131430857;
    public static int viewSlot4 = 2131430860;
    public static int viewSlot5 = 2131430861;
    public static int viewSlot6 = 2131430864;
    public static int viewSlot7 = 2131430865;
    public static int viewSlot8 = 2131430866;
    public static int viewSlot9 = 2131430867;
    public static int viewSlot10 = 2131430869;
    public static int viewSlot11 = 2131430871;
    public static int viewSlot12 = 2131430872;
    public static int viewSlot13 = 2131430873;
    public static int viewSlot14 = 2131430874;
    public static int viewSlot15 = 2131430875;
    public static int viewSlot16 = 2131430876;
    public static int viewSlot17 = 2131430877;
    public static int viewSlot18 = 2131430878;
    public static int viewSlot19 = 2131430879;
    public static int viewSlot20 = 2131430880;
    /**
     * These three are copied from R when the class initializes.
     */
    public static int xsdk_webkit_page_slot = com.quanerex.android.mplay_tv.R.id.xsdk_webkit_page_slot;
    public static int errorHandlerContainer = com.quanerex.android.mplay_tv.R.id.webkit_error_handler_container;
    public static int errorText = com.quanerex.android.mplay_tv.R.id.webkit_error_text;
}
