/*
 * View contract for a PDF viewer screen: the caller reads the source, readiness, a flag and the
 * system connectivity and download services, and moves the screen between loading, content, error
 * and retry states or closes it.
 */
package app.pdfviewer;

import android.app.DownloadManager;
import android.net.ConnectivityManager;

import com.quanerex.android.pdfviewer.utils.PdfViewerError;

import mvp.BaseView;

public interface PdfViewerContract extends BaseView {
    ConnectivityManager getConnectivityManager();

    String getSource();

    boolean isReady();

    void setState(PdfViewerError error, Boolean canRetry);

    void showContent();

    void showLoading();


    void showRetry();

    void openDocument();

    DownloadManager getDownloadManager();

    void onReload();

    void showError();

    Boolean getFlag();

    void onBack();

    void close();

    void dismiss();

    void hideError();
}
