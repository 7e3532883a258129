/*
 * One mutable field is set from a literal at class initialization, followed by two final layout
 * constants read from R.layout.
 */
package app.resources5;

public abstract class LayoutIds {
    public static int layout_a;

    static {
        layout_a = 2130903046;
    }
    public static final int R = com.quanerex.android.mplay_tv.R.layout.remedy_frg_review_confirm;
    public static final int dialogPicker = com.quanerex.android.mplay_tv.R.layout.remedy_dialog_picker;
}
