package pdfviewer;

import com.quanerex.android.mplay_tv.R;

/**
 * The PDF viewer's color resources by the names its screen uses.
 */
public final class Colors {
    public static final int menu_icon_tint = R.color.pdf_viewer_menu_icon_tint;

    private Colors() {
    }
}
