package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * Style resources of the remedy screens by the names their callers use (e: the action chooser
 * sheet's theme).
 */
public final class StyleIds {
    public static final int e = R.style.RemedyBottomSheetTheme;
    public static final int search_dialog_theme = R.style.RemedySearchDialogTheme;
}
