/*
 * Eleven literal string resource ids plus the error subtitle id, which is read from the generated
 * R class.
 */
package resources2;

public abstract class StringIds
{
    public static int textSlot1 = 2131953595;
    public static int textSlot2 = 2131953618;
    public static int textSlot3 = 2131953619;
    public static int textSlot4 = 2131953620;
    public static int textSlot5 = 2131953647;
    public static int textSlot6 = 2131953650;
    public static int textSlot7 = 2131953651;
    public static int textSlot8 = 2131953671;
    public static int textSlot9 = 2131953672;
    public static int textSlot10 = 2131953673;
    public static int textSlot11 = 2131953674;
    /**
     * Resolved from R when this class initializes, unlike the literal slots above.
     */
    public static int errorSubtitle = com.quanerex.android.mplay_tv.R.string.webkit_error_subtitle;
}
