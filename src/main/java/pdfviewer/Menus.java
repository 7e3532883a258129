package pdfviewer;

import com.quanerex.android.mplay_tv.R;

/**
 * The PDF viewer's menu resources by the names its screen uses.
 */
public final class Menus {
    public static final int pdf_viewer_menu = R.menu.pdf_viewer_menu;

    private Menus() {
    }
}
