package pdfviewer;

import com.quanerex.android.mplay_tv.R;

/**
 * The PDF viewer's layout resources by the names its screen uses.
 */
public final class Layouts {
    public static final int activity_pdf_viewer = R.layout.activity_pdf_viewer;

    private Layouts() {
    }
}
