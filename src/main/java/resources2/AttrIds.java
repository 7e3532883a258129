/*
 * Static int resource ids: six slot fields hold literal values, while the mivitra animation fields
 * copy their ids from the generated R class.
 */
package resources2;

public abstract class AttrIds
{
    /**
     * These fields are public and not final, so any code can reassign them and every reader then
     * sees the new value.
     */
    public static int attrSlot1 = 2130772009;
    public static int attrSlot2 = 2130772010;
    public static int attrSlot3 = 2130772052;
    public static int attrSlot4 = 2130772053;
    public static int attrSlot5 = 2130772058;
    public static int attrSlot6 = 2130772059;
    /**
     * Read from R when the class initializes, not written as literals.
     */
    public static int mivitra_enter = com.quanerex.android.mplay_tv.R.anim.mivitra_enter;
    public static int mivitra_exit = com.quanerex.android.mplay_tv.R.anim.mivitra_exit;
    public static int mivitra_pop_enter = com.quanerex.android.mplay_tv.R.anim.mivitra_pop_enter;
    public static int mivitra_pop_exit = com.quanerex.android.mplay_tv.R.anim.mivitra_pop_exit;
    public static int mivitra_present_enter = com.quanerex.android.mplay_tv.R.anim.mivitra_present_enter;
    public static int mivitra_present_exit = com.quanerex.android.mplay_tv.R.anim.mivitra_present_exit;
}
