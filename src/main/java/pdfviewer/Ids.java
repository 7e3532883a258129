/*
 * Maps the short view id names that the PDF viewer's code uses to the app's R.id constants with
 * the pdf_viewer prefix, so the screen refers to its views without the prefix.
 */
package pdfviewer;

import com.quanerex.android.mplay_tv.R;

/**
 * The PDF viewer's id resources by the names its screen uses.
 */
public final class Ids {
    public static final int content_container = R.id.pdf_viewer_content_container;
    public static final int download_item = R.id.pdf_viewer_download_item;
    public static final int error_container = R.id.pdf_viewer_error_container;
    public static final int loading_spinner = R.id.pdf_viewer_loading_spinner;
    public static final int overlay_image = R.id.pdf_viewer_overlay_image;
    public static final int pdf_container = R.id.pdf_viewer_pdf_container;
    public static final int share_item = R.id.pdf_viewer_share_item;
    public static final int web_view = R.id.pdf_viewer_web_view;

    /**
     * The private constructor keeps this constants holder from being instantiated outside the
     * class.
     */
    private Ids() {
    }
}
