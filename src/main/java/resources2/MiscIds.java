/*
 * Holds four literal resource ids and the error banner layout id taken from R.
 */
package resources2;

public abstract class MiscIds
{
    public static int miscSlot1 = 2131624267;
    public static int miscSlot2 = 2131624269;
    public static int miscSlot3 = 2131624789;
    public static int miscSlot4 = 2131624792;
    public static int errorBanner = com.quanerex.android.mplay_tv.R.layout.webkit_error_banner;
}
