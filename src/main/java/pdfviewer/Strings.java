/*
 * Maps the PDF viewer's short string names to its R.string constants with the pdf_viewer prefix.
 * They cover error texts, download outcomes, chooser titles, share text and the retry label.
 */
package pdfviewer;

import com.quanerex.android.mplay_tv.R;

/**
 * The PDF viewer's string resources by the names its screen uses.
 */
public final class Strings {
    /**
     * Error text comes as a title and description pair for the default, network and permission
     * cases, but insufficient space has only a title among these names.
     */
    public static final int default_error_description = R.string.pdf_viewer_default_error_description;
    public static final int default_error_title = R.string.pdf_viewer_default_error_title;
    public static final int download_error = R.string.pdf_viewer_download_error;
    public static final int download_success = R.string.pdf_viewer_download_success;
    public static final int insufficient_space_title = R.string.pdf_viewer_insufficient_space_title;
    public static final int link_error = R.string.pdf_viewer_link_error;
    public static final int network_error_description = R.string.pdf_viewer_network_error_description;
    public static final int network_error_title = R.string.pdf_viewer_network_error_title;
    public static final int open_with_chooser_title = R.string.pdf_viewer_open_with_chooser_title;
    public static final int permission_error_description = R.string.pdf_viewer_permission_error_description;
    public static final int permission_error_title = R.string.pdf_viewer_permission_error_title;
    public static final int retry = R.string.pdf_viewer_retry;
    public static final int share_chooser_title = R.string.pdf_viewer_share_chooser_title;
    public static final int share_message = R.string.pdf_viewer_share_message;
    public static final int source = R.string.pdf_viewer_source;

    /**
     * The private constructor keeps this constants holder from being instantiated outside the
     * class.
     */
    private Strings() {
    }
}
