/*
 * Drives a PDF viewer screen: it checks that the URL is trusted and serves a PDF, enqueues an
 * authenticated download through the Android DownloadManager and turns each outcome into a view
 * state, tracking calls and error reports. attachView creates or reuses a DownloadState and
 * branches on its status code, so a recreated screen resumes at the matching step, and saveState
 * and restoreState carry that state through a Bundle. Completion arrives through a dispatcher
 * subscriber matched by download id, while a status task posted 60 seconds later acts as a
 * watchdog for downloads that never report back. HTTP checks, DownloadManager failure reasons and
 * connectivity loss all end in handleError, which records the error, reports it and cancels the
 * watchdog.
 */
package pdfviewer.presenter;

import app.logging.ContainerHolder;

import app.commons.TrustedDomains;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.quanerex.android.authentication.Authentication;
import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.pdfviewer.dispatchers.subscribers.ConnectivityChangeSubscriber;
import com.quanerex.android.pdfviewer.dispatchers.subscribers.DownloadCompleteSubscriber;
import com.quanerex.android.pdfviewer.model.ConnectivityChangeEvent;
import com.quanerex.android.pdfviewer.tracking.TrackerApp;
import com.quanerex.android.pdfviewer.tracking.TrackerEvent;
import com.quanerex.android.pdfviewer.tracking.TrackerView;
import com.quanerex.android.pdfviewer.utils.PDFErrors;
import com.quanerex.android.pdfviewer.utils.UrlUtils;
import com.quanerex.android.pdfviewer.utils.DownloadStatusUtils;
import com.quanerex.android.pdfviewer.utils.PdfViewerError;
import com.quanerex.android.pdfviewer.utils.FileUtils;
import com.quanerex.android.pdfviewer.utils.UrlType;
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;
import com.quanerex.android.restclient.utils.ErrorUtils$ErrorType;

import mvp.AdButtonState;
import mvp.BaseView;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import download.DownloadState;
import app.pdfviewer.PdfViewerContract;
import app.network9.ConnectionHelper;
import app.brivilix.CrashReporter;
import data.PdfProvider;
import com.quanerex.android.data_dispatcher.core.DataDispatcher;

public class PdfViewerPresenter extends AdButtonState {
    /**
     * Created with the no-argument Handler constructor, so retries run on the Looper of the thread
     * that built the presenter; it only ever receives the shared reload task.
     */
    public final Handler retryHandler = new Handler();
    /**
     * Holds the delayed watchdog posted by scheduleStatusCheck; cancelStatusCheck removes it
     * again.
     */
    public final Handler statusHandler = new Handler();
    /**
     * Built lazily by getReloadTask, so every retry posts the same Runnable instance.
     */
    public Runnable reloadTask;
    /**
     * Retries left for a failed download; restartLoading sets it and shouldRetry spends it.
     */
    public int retryCount;
    public Context context;
    public String fileName;
    public String pdfPath = null;
    /**
     * Read back through isShareEnabled, so a loaded document is what enables sharing.
     */
    public boolean documentLoaded = false;
    public boolean canceled = false;
    public String url;
    public boolean downloadButton = false;
    public boolean shareMessage = false;
    /**
     * Non-null only while a watchdog has been created and not yet cancelled; cancelStatusCheck
     * sets it back to null so the next schedule builds a fresh task.
     */
    public Runnable statusTask;
    public String flow;
    public boolean imageMode = false;

    public final PdfProvider tracker;
    public boolean pdfMode = false;

    /**
     * Null until attachView or restoreState sets it; most methods read it without a null check, so
     * they rely on one of those having run first.
     */
    public DownloadState downloadState;

    /**
     * Both subscribers forward to presenter methods and are registered in attachView and removed
     * in onVisibilityChanged.
     */
    public final DownloadCompleteSubscriber downloadCompleteSubscriber = new DownloadCompleteSubscriber(this::onDownloadComplete);
    public final ConnectivityChangeSubscriber connectivitySubscriber = new ConnectivityChangeSubscriber(this::onConnectivityChanged);

    public PdfViewerPresenter(PdfProvider tracker) {
        super();
        this.tracker = tracker;
    }

    /**
     * Avvia il caricamento del documento PDF: se l'utente è autenticato e la rete è disponibile
     * verifica il tipo di contenuto dell'URL e, se è un PDF, avvia il download.
     * Altrimenti verifica la connessione e mostra lo stato corrispondente.
     */
    public void loadDocument() {
        // Cancelling before scheduling keeps at most one watchdog pending, because
        // scheduleStatusCheck alone would post the same task a second time.
        cancelStatusCheck();
        scheduleStatusCheck();

        // A download id of -1 means no download is tracked yet; if one is already tracked, or the
        // user is logged out or offline, control falls through to verifyConnectionAndLoad instead
        // of starting a second download.
        if (isViewAttached() && Authentication.isLoggedIn() && isNetworkAvailable() && -1 == downloadState.getDownloadId() && getView() != null && context != null) {
            fetchUrl(new PdfUrlCallback() {
                @Override
                public void onResult(UrlType urlType) {
                    // Only a URL whose content type is reported as PDF is downloaded; any other
                    // type becomes a non-retryable client error carrying the reported type.
                    if (urlType.isPdf()) {
                        startDownload();
                    } else {
                        handleError(ErrorUtils$ErrorType.CLIENT,
                                new PdfViewerError.ContentTypeError.InvalidContentTypeError(getUrl(), urlType.getType()),
                                false);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    handleError(ErrorUtils$ErrorType.CLIENT,
                            new PdfViewerError.ContentTypeError.ExceptionContentTypeError(getUrl(), throwable),
                            false);
                }

                @Override
                public void onHttpStatus(int httpStatusCode) {
                    // Status codes from the URL check go through the same mapping as
                    // DownloadManager failure reasons.
                    handleHttpError(httpStatusCode);
                }
            });

            return;
        }

        verifyConnectionAndLoad();
    }

    public void restartLoading() {
        // With 2, a failing download is reloaded twice by shouldRetry before an error is shown.
        retryCount = 2; // Imposta il numero di tentativi a 2 all'inizio del ricaricamento
        loadDocument();
    }

    /**
     * A URL that is empty, outside the trusted domains or malformed stops here with a
     * non-retryable INVALID_URL error, before any network call.
     */
    public final void validateAndStartLoading(PdfViewerContract view) {
        // Il dominio dell'URL è affidabile? E l'URL è valido?
        if (TextUtils.isEmpty(url) || !TrustedDomains.isTrustedUrl(url) || !UrlUtils.isValidUrl(url)) {
            handleError(ErrorUtils$ErrorType.CLIENT,
                    new PdfViewerError.StatusError(PDFErrors.INVALID_URL, getUrl()),
                    false);
            return;
        }

        // A ready view starts loading with a fresh retry budget; otherwise the tracked download is
        // cancelled and the view asked to reload.
        if (view.isReady()) {
            restartLoading();
            return;
        }

        cancelDownload();
    }

    public void cancelDownload() {
        if (isViewAttached()) {
            downloadState.cancel();
            PdfViewerContract view = (PdfViewerContract) getView();
            view.onReload();
        }
    }

    /**
     * Each call that returns true spends one retry and schedules loadDocument one second later;
     * for example, starting from 2 the calls return true, true, then false, leaving the count at
     * 0.
     */
    public boolean shouldRetry() {
        boolean shouldRetry;
        if ((shouldRetry = retryCount > 0)) {
            retryCount--;
            retryHandler.postDelayed(getReloadTask(), 1000);
        }
        return shouldRetry;
    }

    public int getDownloadReason(PdfViewerContract view) {
        DownloadManager downloadManager = view.getDownloadManager();
        // Asks DownloadManager for the failure reason of the tracked id, which handleHttpError
        // then maps to an error.
        return DownloadStatusUtils.getFailureReason(downloadManager, downloadState.getDownloadId());
    }

    /**
     * Lazy creation keeps a single reload task for the presenter's lifetime.
     */
    public Runnable getReloadTask() {
        if (reloadTask == null) {
            reloadTask = new Runnable() {
                @Override
                public void run() {
                    loadDocument();
                }
            };
        }

        return reloadTask;
    }

    public boolean isPdfMode() {
        return pdfMode;
    }

    /**
     * Readiness here is the same flag as pdf mode.
     */
    public final boolean isPdfReady() {
        return isPdfMode();
    }

    public boolean isDownloadButton() {
        return downloadButton;
    }

    public void setDownloadButton(boolean downloadButton) {
        this.downloadButton = downloadButton;
    }

    /**
     * Sharing follows the documentLoaded flag, not the download state.
     */
    public boolean isShareEnabled() {
        return documentLoaded;
    }

    public void setDocumentLoaded(boolean documentLoaded) {
        this.documentLoaded = documentLoaded;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isDownloadFailed(PdfViewerContract view) {
        DownloadManager downloadManager = view.getDownloadManager();
        return DownloadStatusUtils.isFailed(downloadManager, downloadState.getDownloadId());
    }

    /**
     * Casts getView() with no null check, so it must only run while a PdfViewerContract is
     * attached.
     */
    public boolean isDownloadRunning() {
        PdfViewerContract view = (PdfViewerContract) getView();
        DownloadManager downloadManager = view.getDownloadManager();
        return DownloadStatusUtils.isInProgress(downloadManager, downloadState.getDownloadId());
    }

    /**
     * The view is tracked as not showing before anything else, even when errorType is null and the
     * method returns early.
     */
    public void handleError(ErrorUtils$ErrorType errorType, PdfViewerError viewerError, Boolean canRetry) {
        // Traccia lo stato di visualizzazione
        updateShowingState(false);

        if (errorType == null) {
            return;
        }

        // A null canRetry is stored as false; the view below still receives the original Boolean.
        downloadState.recordError(errorType, canRetry != null ? canRetry : false, viewerError.getPdfErrors());

        // Registra l'errore
        boolean detailsFeatureFlag = FeatureFlagChecker.isFeatureEnabledSync("track_fpn_details", true);
        if (detailsFeatureFlag) {
            ContainerHolder.INSTANCE.getConfig().recordError(new TrackableException(formatErrorMessage(viewerError)), buildErrorParams(viewerError));
        }

        if (isViewAttached()) {
            ((PdfViewerContract) getView()).setState(viewerError, canRetry);
        }

        // Annulla il controllo periodico dello stato
        cancelStatusCheck();
    }

    /**
     * Builds the report parameters: the URL, error_type as "FPN" plus the error code (a code of 12
     * gives "FPN12") and the raw code under error_code.
     */
    public Map buildErrorParams(PdfViewerError viewerError) {
        PDFErrors errors = viewerError.getPdfErrors();

        // Costruisci i parametri
        Map<String, Object> params = new HashMap<>();
        params.put("url", getUrl());
        params.put("error_type", "FPN" + errors.getCode());
        params.put("error_code", errors.getCode());
        // status_code is added only for errors that carry one, stored as a string.
        if (viewerError.getStatusCode() != null) {
            params.put("status_code", viewerError.getStatusCode().toString());
        }
        return params;
    }

    /**
     * Resets the tracked download before reloading, so loadDocument sees id -1 and enqueues a new
     * download with 2 retries.
     */
    public void retryDownload() {
        downloadState.restart();
        restartLoading();
    }

    public void cancelStatusCheck() {
        if (statusTask != null) {
            // Removes any pending run; clearing the field lets getStatusTask build a new task next
            // time.
            statusHandler.removeCallbacks(statusTask);
            statusTask = null;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        unregisterSubscribers();
        cancelStatusCheck();
    }

    public void showDownloadedFile(PdfViewerContract view) {
        view.openDocument();
    }

    /**
     * Handles a completion event for one download id, reached through the dispatcher subscriber.
     */
    public void onDownloadComplete(long id) {
        cancelStatusCheck();
        if (!isViewAttached()) return;

        // Stato 0: download in corso
        if (downloadState != null
                && downloadState.getStatus() == 0
                && -1 != downloadState.getDownloadId()
                && downloadState.getDownloadId() == id) {
            DownloadManager downloadManager = ((PdfViewerContract) getView()).getDownloadManager();
            Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
            // The cursor is closed in both branches before any view call. An empty cursor means
            // the system no longer knows this id, so the tracked state is reset.
            if (cursor.moveToFirst()) {
                // For a failed download COLUMN_REASON holds either an HTTP status or one of the
                // DownloadManager ERROR_ codes, which is why handleHttpError accepts both kinds.
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                cursor.close();
                switch (status) {
                    case DownloadManager.STATUS_FAILED:
                        // While retries remain, the state is prepared for another attempt and the
                        // reload is already scheduled by shouldRetry; only once they run out is
                        // the error shown and mapped.
                        if (shouldRetry()) {
                            downloadState.prepareRetry();
                        } else {
                            ((PdfViewerContract) getView()).showError();
                            handleHttpError(reason);
                        }
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        downloadState.markCompleted();
                        ((PdfViewerContract) getView()).openDocument();
                        break;
                    default:
                        // Any other status at completion time (pending, running, paused) drops the
                        // tracked download and closes the view.
                        downloadState.reset();
                        ((PdfViewerContract) getView()).close();
                        break;
                }
            } else {
                downloadState.reset();
                cursor.close();
            }
        }
    }

    /**
     * Creating the pdf directory first ensures the file lookup below and the DownloadManager
     * destination both point into an existing folder.
     */
    public void startDownload() {
        getDownloadDir("pdf");

        final String fileName = getFileName();
        // Falls back to a name built from the URL and the view source when no file name was set.
        final String file = TextUtils.isEmpty(fileName) ? buildDefaultFileName() : getFileName();
        // Deletes an earlier file under the same name in the pdf subfolder, the same location the
        // request below writes to.
        clearOldFile("pdf", file);
        if (getView() != null) {
            final DownloadManager downloadManager = ((PdfViewerContract) getView()).getDownloadManager();

            DownloadManager.Request request = ConnectionHelper.INSTANCE.createDownloadRequest(getContext(), Uri.parse(url));
            // Mobile and Wi-Fi are both allowed, but not roaming.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                    .setAllowedOverRoaming(false)
                    .setTitle(file)
                    .setDestinationInExternalFilesDir(getContext(), Environment.DIRECTORY_DOWNLOADS, "pdf/" + file);
            // The request carries the current access token, since the document URL is fetched on
            // the user's behalf.
            request.addRequestHeader("Authorization", " Bearer " + Authentication.getAccessToken());

            final long downloadId = downloadManager.enqueue(request);
            // An enqueue result of -1 is reported as a retryable error and nothing is tracked.
            if (downloadId == -1) {
                handleError(ErrorUtils$ErrorType.CLIENT,
                        new PdfViewerError.DownloadEnqueueError(getUrl()),
                        true);
                return;
            }

            // Recording the id and name is what later lets onDownloadComplete and the watchdog
            // recognise this download.
            downloadState.track(downloadId, file);
            openViewer((PdfViewerContract) getView());
        } else
            CrashReporter.recordException(new TrackableException("getView() on PDFViewerPresenter is null! Cannot continue"));
    }

    /**
     * Shows the loading state and hides any earlier error.
     */
    public void openViewer(PdfViewerContract view) {
        view.showLoading();
        view.hideError();
    }

    public void clearOldFile(String tag, String file) {
        deleteFile(tag, file);
    }

    /**
     * Deleting a missing file is a no-op, and the result of delete is ignored.
     */
    public final void deleteFile(String tag, String fileName) {
        File file = new File(getDownloadDir(tag), fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns the named subfolder of the app's external Downloads files directory, creating it if
     * needed; mkdirs failure is not checked.
     */
    public File getDownloadDir(String dir) {
        final File outputDir = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), dir);
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        return outputDir;
    }

    public void scheduleStatusCheck() {
        // 60 * 1000 ms gives the download one minute before checkDownloadStatus judges it.
        statusHandler.postDelayed(getStatusTask(), 60 * 1000);
    }

    /**
     * Lazily creates the watchdog Runnable that calls checkDownloadStatus.
     */
    public Runnable getStatusTask() {
        if (statusTask == null) {
            statusTask = () -> checkDownloadStatus();
        }

        return statusTask;
    }

    /**
     * Status and reason are read before the download is removed, because removing it also resets
     * the tracked state. A successful download is kept and opened; every other branch then ends
     * with showError on the view.
     */
    public final void checkDownloadStatus() {
        // Casts getView() before any attachment check, so the watchdog relies on a view being
        // attached when it fires.
        final DownloadManager downloadManager = ((PdfViewerContract) getView()).getDownloadManager();
        int status = DownloadStatusUtils.getStatus(downloadManager, downloadState.getDownloadId());
        int reason = DownloadStatusUtils.getFailureReason(downloadManager, downloadState.getDownloadId());
        if (status == DownloadManager.STATUS_SUCCESSFUL && isViewAttached()) {
            downloadState.markCompleted();
            showDownloadedFile((PdfViewerContract) getView());
            return;
        }
        cancelPendingDownload();
        if (isViewAttached()) {
            // A download still pending or paused after a minute is treated as stalled and
            // reported, with its status and reason, as a retryable error; a running one falls into
            // the default generic error.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                    reportError(status, reason);
                    break;
                case DownloadManager.STATUS_FAILED:
                    handleHttpError(reason);
                    break;
                default:
                    reportGenericError();
                    break;
            }
            ((PdfViewerContract) getView()).showError();
        }
    }

    /**
     * Removes the tracked download from DownloadManager only when a view is attached and the id is
     * positive, so -1 or 0 are never passed to remove; the tracked state is reset either way.
     */
    public void cancelPendingDownload() {
        if (downloadState != null) {
            if (isViewAttached()) {
                final DownloadManager downloadManager = ((PdfViewerContract) getView()).getDownloadManager();
                final long downloadId = downloadState.getDownloadId();
                if (downloadId > 0) {
                    downloadManager.remove(downloadId);
                }
            }
            downloadState.reset();
        }
    }

    /**
     * Maps an HTTP status or DownloadManager ERROR_ code to an error; the ERROR_ codes lie in the
     * 1000s, so they cannot clash with HTTP codes. For example, 1006 becomes INSUFFICIENT_SPACE
     * and 503 falls to the default.
     */
    public void handleHttpError(int httpErrorCode) {
        switch (httpErrorCode) {
            // 404 and 400 are both reported as a document that does not exist.
            case HttpURLConnection.HTTP_NOT_FOUND:
            case HttpURLConnection.HTTP_BAD_REQUEST:
                handleError(ErrorUtils$ErrorType.CLIENT,
                        new PdfViewerError.StatusError(PDFErrors.DOESNT_EXIST, getUrl(), httpErrorCode),
                        false);
                break;
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                // Only 500, HTTP data errors and cannot-resume are marked retryable in this
                // mapping.
                handleError(ErrorUtils$ErrorType.SERVER,
                        new PdfViewerError.StatusError(PDFErrors.SERVER, getUrl(), httpErrorCode),
                        true);
                break;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                handleError(ErrorUtils$ErrorType.CLIENT,
                        new PdfViewerError.StatusError(PDFErrors.UNAUTHORIZED, getUrl(), httpErrorCode),
                        false);
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                handleError(ErrorUtils$ErrorType.CLIENT,
                        new PdfViewerError.StatusError(PDFErrors.FORBIDDEN, getUrl(), httpErrorCode),
                        false);
                break;
            case DownloadManager.ERROR_HTTP_DATA_ERROR:
                handleError(ErrorUtils$ErrorType.CLIENT,
                        new PdfViewerError.StatusError(PDFErrors.ERROR_HTTP_DATA_ERROR, getUrl(), httpErrorCode),
                        true);
                break;
            case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                handleError(ErrorUtils$ErrorType.CLIENT,
                        new PdfViewerError.StatusError(PDFErrors.INSUFFICIENT_SPACE, getUrl(), httpErrorCode),
                        false);
                break;
            case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                handleError(ErrorUtils$ErrorType.CLIENT,
                        new PdfViewerError.StatusError(PDFErrors.ERROR_DEVICE_NOT_FOUND, getUrl(), httpErrorCode),
                        false);
                break;
            case DownloadManager.ERROR_CANNOT_RESUME:
                handleError(ErrorUtils$ErrorType.CLIENT,
                        new PdfViewerError.StatusError(PDFErrors.ERROR_CANNOT_RESUME, getUrl(), httpErrorCode),
                        true);
                break;
            case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                handleError(ErrorUtils$ErrorType.CLIENT,
                        new PdfViewerError.StatusError(PDFErrors.ERROR_FILE_ALREADY_EXISTS, getUrl(), httpErrorCode),
                        false);
                break;
            default:
                // Unlisted codes are filed under the CANCELED type as a generic download error
                // that cannot be retried.
                handleError(ErrorUtils$ErrorType.CANCELED,
                        new PdfViewerError.ReasonError.DownloadGenericError(getUrl(), httpErrorCode),
                        false);
                break;
        }
    }

    /**
     * Formatta il messaggio di errore per i log.
     * Il formato è: url, error_type, error_reason
     *
     * @param error l'errore da formattare
     * @return la stringa formattata
     */
    public String formatErrorMessage(PdfViewerError error) {
        // For example, an error with code 12 and reason "timeout" gives "url: <url>,  error_type:
        // FPN12, error_reason: timeout".
        return String.format(
                "url: %s,  error_type: %s, error_reason: %s",
                getUrl(),
                "FPN" + error.getPdfErrors().getCode(),
                error.getReason()
        );
    }


    /**
     * Reports the download as cancelled; the error is retryable.
     */
    public void reportGenericError() {
        PdfViewerError.ReasonError.DownloadCancellationError downloadError = new PdfViewerError.ReasonError.DownloadCancellationError(getUrl());
        handleError(ErrorUtils$ErrorType.CLIENT, downloadError, true);
    }

    /**
     * Status and reason are passed as strings; a paused download waiting for network, for example,
     * gives status "4" and reason "2".
     */
    public void reportError(int status, int reason) {
        String httpErrorStatusCode = String.valueOf(status);
        String httpErrorReason = String.valueOf(reason);
        PdfViewerError.DownloadPausedError downloadError = new PdfViewerError.DownloadPausedError(getUrl(), httpErrorStatusCode, httpErrorReason);
        handleError(ErrorUtils$ErrorType.CLIENT, downloadError, true);
    }

    /**
     * True dismisses the view and false closes it; in both cases the screen is then tracked as no
     * longer showing.
     */
    public void onDownloadDialogResult(boolean result) {
        if (result) {
            ((PdfViewerContract) getView()).dismiss();
        } else {
            ((PdfViewerContract) getView()).close();
        }

        updateShowingState(false);
    }

    public void trackView(TrackerView pdfViewerEntry, Map<String, Object> params) {
        // Every view event goes under the "/pdf_viewer" path with the flow, or "no_flow" when none
        // is set.
        tracker.trackView("/pdf_viewer", pdfViewerEntry.getValue(), getFlow(), params);
    }

    /**
     * Sends two view events: the SHOWING flag, then the download parameters.
     */
    public void updateShowingState(boolean isShowing) {
        trackShowingState(isShowing);
        trackDownloadState();
    }

    public void trackDownloadState() {
        // ConcurrentHashMap rejects null values; every value put here is a boxed boolean or a
        // string literal, so put never throws.
        ConcurrentHashMap<String, Object> downloadParams = new ConcurrentHashMap<>();
        downloadParams.put("download_button", isDownloadButton());
        downloadParams.put("is_share_message", isShareMessage());
        // Only image mode reports "image"; every other case is reported as "pdf".
        if (isImageMode()) {
            downloadParams.put("mime_type", "image");
        } else {
            downloadParams.put("mime_type", "pdf");
        }
        trackView(TrackerView.EMPTY, downloadParams);
    }

    public void trackShowingState(boolean isShowing) {
        ConcurrentHashMap<String, Object> showingParams = new ConcurrentHashMap<>();
        showingParams.put("is_showing", isShowing);
        trackView(TrackerView.SHOWING, showingParams);
    }

    /**
     * Runs when loadDocument does not start a download: a logged-out user sees the content and the
     * watchdog stops, and a missing network gives a retryable NETWORK error. Otherwise it does
     * nothing.
     */
    public final void verifyConnectionAndLoad() {
        if (!isViewAttached()) {
            return;
        }

        if (!Authentication.isLoggedIn()) {
            ((PdfViewerContract) getView()).showContent();
            cancelStatusCheck();
        } else if (!isNetworkAvailable()) {
            handleError(ErrorUtils$ErrorType.NETWORK,
                    new PdfViewerError.StatusError(PDFErrors.NETWORK, getUrl()),
                    true);
        }
    }

    /**
     * The network counts as available only when the active network has both the INTERNET and the
     * VALIDATED capability; a null manager or null capabilities give false.
     */
    public boolean isNetworkAvailable() {
        // Casts getView() without a null check, so callers must have a view attached.
        ConnectivityManager connectivityManager = ((PdfViewerContract) getView()).getConnectivityManager();
        boolean isNetworkAvailable = false;
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);

            if (capabilities != null) {
                isNetworkAvailable = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        }
        return isNetworkAvailable;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    /**
     * Adapts the URL check callback one-to-one to PdfUrlCallback, so each of the three outcomes
     * reaches the caller unchanged.
     */
    public final void fetchUrl(PdfUrlCallback callback) {
        UrlUtils.validatePdfUrl(getContext(), url, new com.quanerex.android.pdfviewer.utils.UrlCheckCallback<UrlType>() {
            @Override
            public void onResult(UrlType urlType) {
                callback.onResult(urlType);
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
            }

            @Override
            public void onHttpStatus(int httpStatusCode) {
                callback.onHttpStatus(httpStatusCode);
            }
        });
    }

    public final String buildDefaultFileName() {
        // Uses the view's source in the name, or "Documento" when no view is attached.
        return FileUtils.buildFileName(url, getView() != null ? ((PdfViewerContract) getView()).getSource() : "Documento", "pdf");
    }

    @Override
    public void attachView(BaseView view) {
        // Any BaseView that is not a PdfViewerContract fails the cast here.
        attachView((PdfViewerContract) view);
    }

    public void attachView(PdfViewerContract view) {
        // Subscribers are registered on every attach, before the state is examined.
        super.attachView(view);
        registerSubscribers();

        // A state restored from a Bundle is kept; a new one is made only when none exists.
        if (downloadState == null) {
            downloadState = new DownloadState();
        }

        // Branches on the status code of the tracked download so a recreated screen resumes where
        // it left off.
        switch (downloadState.getStatus()) {
            case 2:
                openViewer(view);
                break;
            case -3:
                // Nessun download avviato
                validateAndStartLoading(view);
                break;
            case 0:
                // Download in corso
                handleExistingDownload(view);
                break;
            case 1:
                // Download completato
                openDocument();
                break;
            case -1:
                // Errore registrato in precedenza
                if (((PdfViewerContract) getView()).getFlag()) {
                    return;
                }
                // Rebuilds an error from the stored type, status and code and passes it through
                // handleError again, so it is recorded, reported and shown once more.
                PdfViewerError.ReasonError.AttachmentError downloadError = new PdfViewerError.ReasonError.AttachmentError(getUrl(), downloadState.getErrorType(), downloadState.getStatus(), downloadState.getErrorCode());
                handleError(downloadState.getErrorType(), downloadError, downloadState.isRetryable());
                break;
            default:
                break;
        }
    }

    /**
     * For a download in progress at attach time: a finished one is opened, a failed one has its
     * reason mapped to an error, and anything else shows the loading state.
     */
    public final void handleExistingDownload(PdfViewerContract view) {
        DownloadManager downloadManager = view.getDownloadManager();
        if (DownloadStatusUtils.isSuccessful(downloadManager, downloadState.getDownloadId())) {
            showDownloadedFile(view);
        } else if (isDownloadFailed(view)) {
            handleHttpError(getDownloadReason(view));
        } else {
            openViewer(view);
        }
    }

    public final void registerSubscribers() {
        // Both subscribers listen on the same topic; only the download-complete one uses the
        // sticky subscription.
        DataDispatcher.subscribeSticky("pdf_viewer_view_activity_event_topic", downloadCompleteSubscriber);
        DataDispatcher.subscribe("pdf_viewer_view_activity_event_topic", connectivitySubscriber);
    }

    public final void unregisterSubscribers() {
        DataDispatcher.unsubscribe("pdf_viewer_view_activity_event_topic", downloadCompleteSubscriber);
        DataDispatcher.unsubscribe("pdf_viewer_view_activity_event_topic", connectivitySubscriber);
    }

    /**
     * Requires downloadState to be set, which attachView or restoreState guarantees.
     */
    public void saveState(Bundle bundle) {
        downloadState.saveState(bundle);
    }

    public void restoreState(Bundle bundle) {
        // Replaces the tracked state outright; attachView then keeps this instance rather than
        // creating a new one.
        this.downloadState = DownloadState.restoreState(bundle);
    }

    /**
     * Reacts only to a lost or missing connection while the tracked download is running: the
     * download is removed, the error shown and a retryable NETWORK error raised. Regaining the
     * connection changes nothing here.
     */
    public final void onConnectivityChanged(ConnectivityChangeEvent event) {
        if (!isViewAttached()) {
            return;
        }

        NetworkInfo networkInfo = event.getNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            if (isDownloadRunning()) {
                cancelPendingDownload();
                ((PdfViewerContract) getView()).showError();
                handleError(ErrorUtils$ErrorType.NETWORK,
                        new PdfViewerError.StatusError(PDFErrors.NETWORK, getUrl()),
                        true);
            }
        }
    }

    /**
     * Same fallback as startDownload: the set name, or one built from the URL.
     */
    public String getFileNameOrDefault() {
        return TextUtils.isEmpty(getFileName()) ? buildDefaultFileName() : getFileName();
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDownloadTitle() {
        return downloadState != null ? downloadState.getFileName() : null;
    }

    /**
     * Prefers the name recorded when the download was tracked, then the set or default file name.
     */
    public String getDisplayName() {
        return getDownloadTitle() != null ? getDownloadTitle() : getFileNameOrDefault();
    }

    public void setPdfMode(boolean enabled) {
        pdfMode = enabled;
    }

    public boolean isImageMode() {
        return imageMode;
    }

    public void setImageMode(boolean imageMode) {
        this.imageMode = imageMode;
    }

    /**
     * Null or empty flows are tracked as "no_flow".
     */
    public String getFlow() {
        return TextUtils.isEmpty(flow) ? "no_flow" : flow;
    }

    public Context getContext() {
        return context;
    }

    public void setShareMessage(boolean shareMessage) {
        this.shareMessage = shareMessage;
    }

    public boolean isShareMessage() {
        return shareMessage;
    }

    /**
     * Always returns documents_data/internal_pdf.pdf under the app's internal files directory,
     * creating the folder if missing, so each call points at the same single file.
     */
    public File getInternalPdfFile() {
        String path = context.getApplicationContext().getFilesDir() + "/documents_data/";
        File dirPath = new File(path);
        if (!dirPath.exists()) {
            dirPath.mkdir();
        }
        return new File(path, "internal_pdf.pdf");
    }

    public boolean isDownloadCompleted() {
        // Stato 1: download completato
        return downloadState.getStatus() == 1;
    }

    /**
     * Events are only sent in pdf mode, and without parameters.
     */
    public void trackEventIfEnabled(TrackerEvent trackerEvent) {
        if (isPdfReady()) {
            trackEvent(trackerEvent, null);
        }
    }

    public void trackEvent(TrackerEvent event, Map<String, Object> params) {
        tracker.trackEvent("/pdf_viewer", event.getValue(), getFlow(), params);
    }

    public void trackApp(TrackerApp event, Map<String, Object> params) {
        tracker.trackApp("/pdf_viewer", event.getValue(), getFlow(), params);
    }

    /**
     * In pdf mode the view shows its retry state; otherwise it navigates back.
     */
    public final void openDocument() {
        if (isPdfMode()) {
            ((PdfViewerContract) getView()).showRetry();
        } else {
            ((PdfViewerContract) getView()).onBack();
        }
    }

    /**
     * Receives the three outcomes of the URL check: a content type, an exception or an HTTP
     * status.
     */
    public interface PdfUrlCallback {
        void onResult(UrlType urlType);

        void onError(Throwable throwable);

        void onHttpStatus(int httpStatusCode);

    }
}
