/*
 * Five mutable int fields are set from literals in the static block, followed by three final
 * constants read from the app's R.style class; modal_dialog and dialogTheme name the same style.
 */
package app.resources5;

public abstract class ArrayIds {
    public static int array_a;
    public static int array_b;
    public static int array_c;
    public static int array_d;
    public static int array_e;

    static {
        array_a = 2132017664;
        array_b = 2132017691;
        array_c = 2132017701;
        array_d = 2132017734;
        array_e = 2132017802;
    }
    public static final int modal_dialog = com.quanerex.android.mplay_tv.R.style.modal_dialog;
    public static final int dialogTheme = com.quanerex.android.mplay_tv.R.style.modal_dialog;
    public static final int card_body_text = com.quanerex.android.mplay_tv.R.style.remedy_card_body_text;
}
