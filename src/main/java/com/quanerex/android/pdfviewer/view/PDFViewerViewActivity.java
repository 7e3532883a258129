/*
 * Shows a document named by a launch URI. The query parameters go into the presenter. Once the
 * file exists at the downloads path, the activity either hands a FileProvider URI to an external
 * viewer the user picks, or copies the file into app storage and renders it in a WebView through a
 * locally served viewer page. The presenter holds the flow state (URL, modes, flags, paths) and
 * drives the activity through the view contract. The activity calls back into the presenter for
 * tracking, retries and showing state. Failures appear in an error container or in snackbars. Two
 * broadcast receivers, a login listener and a permissions subscriber are registered in lifecycle
 * callbacks and released in the matching ones.
 */
package com.quanerex.android.pdfviewer.view;

import kotlin.Unit;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import app.behaviours.BehaviourRegistry;
import kotlin.jvm.functions.Function0;
import compat.ColorResolver;
import androidx.core.content.FileProvider;
import data.PdfProvider;
import data.PdfRepository;
import app.errorhandler.ui2.ErrorViewRenderer;
import app.events4.EventDispatcher;
import app.intent2.PackageIntent;
import mvp.AbstractMvpActivity;
import pdfviewer.Colors;
import pdfviewer.Ids;
import pdfviewer.LangPrefChangeListener;
import pdfviewer.Layouts;
import pdfviewer.LoginFinishCallback;
import pdfviewer.Menus;
import pdfviewer.Strings;
import pdfviewer.presenter.PdfViewerPresenter;
import snackbar.ErrorSnackbar;
import app.clickable.ClickableText;
import androidx.core.graphics.drawable.DrawableCompat;
import app.pdfviewer.PdfViewerContract;
import app.pdfviewer.PlayStoreRedirectionDialog;
import app.pdfviewer.PlayStoreRedirectionListener;
import webassets.LocalAssetLoader;

import com.quanerex.android.action.bar.ActionBarComponent;
import com.quanerex.android.action.bar.normal.ActionBarBehaviour;
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration;
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType;
import com.quanerex.android.jaltebex.utils.AndesColors;
import com.quanerex.android.collaborators.CollaboratorComponent;
import com.quanerex.android.commons.utils.file.FileDeletionService;
import com.quanerex.android.data_dispatcher.core.DataDispatcher;
import com.quanerex.android.errorhandler.v2.core.model.ErrorContextBuilder;
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfig;
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfigBuilder;
import com.quanerex.android.pdfviewer.dispatchers.subscribers.PermissionsResultSubscriber;
import com.quanerex.android.pdfviewer.model.ConnectivityChangeEvent;
import com.quanerex.android.pdfviewer.model.DownloadCompleteEvent;
import com.quanerex.android.pdfviewer.tracking.TrackerApp;
import com.quanerex.android.pdfviewer.tracking.TrackerEvent;
import com.quanerex.android.pdfviewer.tracking.TrackerView;
import com.quanerex.android.pdfviewer.utils.EventPublisher;
import com.quanerex.android.pdfviewer.utils.FileExtensionsKt;
import com.quanerex.android.pdfviewer.utils.FileUtils;
import com.quanerex.android.pdfviewer.utils.IntentUtilsKt;
import com.quanerex.android.pdfviewer.utils.PDFErrors;
import com.quanerex.android.pdfviewer.utils.PdfErrorReporter;
import com.quanerex.android.pdfviewer.utils.PdfViewerError;
import com.quanerex.android.pdfviewer.utils.PdfWebChromeClient;
import com.quanerex.android.pdfviewer.utils.UrlUtils;
import com.quanerex.android.permission.PermissionComponent;
import com.quanerex.android.permission.permissions.PermissionsResultEvent;
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;
import com.quanerex.android.ui.widgets.MeliSpinner;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Almost every method casts getPresenter() to PdfViewerPresenter, so createPresenter must keep
 * returning that type.
 */
public class PDFViewerViewActivity extends AbstractMvpActivity
    implements PdfViewerContract, PlayStoreRedirectionListener, LoginFinishCallback {

    /**
     * Key under which trackDownloadStatus stores "success" or "error" in the download-status view
     * event.
     */
    private static final String KEY_DOWNLOAD_TYPE = "status";
    /**
     * Optional key for trackFriction; it is added only when a description is given.
     */
    private static final String KEY_EVENT_ERROR_DESCRIPTION = "description";

    /**
     * Key for the short friction message that trackFriction always sends.
     */
    private static final String KEY_EVENT_ERROR_MESSAGE = "message";

    /**
     * Query parameter holding the toolbar title, which readUriParams passes to setPdfPath.
     */
    public static final String KEY_PDF_TITLE = "title";

    /**
     * Query parameter holding the document URL. showErrorBanner reads it again from the launch
     * intent as the caller name.
     */
    private static final String KEY_URL = "url";

    /**
     * Request code sent with the external viewer chooser. onActivityResult switches on the result
     * code only, so this value is never compared.
     */
    private static final int REQUEST_CODE_EXTERNAL_VIEWER = 1712;

    /**
     * Evaluates to "/assets/". Requests on the virtual asset host under this prefix are served
     * from the APK assets, which is where showRetry's viewer page is loaded from.
     */
    private static final String APP_ASSETS_PATH = String.format("/%s/", "assets");

    /**
     * Evaluates to "/files/". Requests under this prefix go to the internal-storage handler rooted
     * at getFilesDir(), matching the first segment that buildAssetUri writes.
     */
    private static final String DOCUMENTS_DATA_PATH = String.format("/%s/", "files");


    /**
     * Created and registered in onCreate and unregistered in onDestroy. It turns download-complete
     * broadcasts into DownloadCompleteEvent messages.
     */
    public BroadcastReceiver downloadReceiver;


    /**
     * Created and registered in onCreate and unregistered in onDestroy. It turns connectivity
     * broadcasts into ConnectivityChangeEvent messages carrying the active network info.
     */
    public BroadcastReceiver connectivityReceiver;


    /**
     * Shown when no app can open the PDF. Its listener is this activity, so its buttons come back
     * as onContinue or onCancel.
     */
    public PlayStoreRedirectionDialog noViewerDialog;


    /**
     * Subscribed to "login_finish" in onCreate, then unsubscribed and set to null in onDestroy.
     */
    public LangPrefChangeListener loginListener;


    /**
     * Made visible behind the chooser when several external viewers match, and again in onBack.
     */
    public ImageView overlayImage;

    /**
     * Host for rendered error screens. Its visibility is exactly what getFlag reports.
     */
    public ViewGroup errorContainer;

    /**
     * Typed as View but cast to the spinner widget in showLoading and showError, so the layout's
     * loading_spinner must be that widget.
     */
    public View loadingSpinner;

    public ViewGroup contentContainer;

    public View pdfContainer;

    public WebView webView;

    /**
     * Built in onCreate from the flow and URL. setupWebView reads it, so it must exist before
     * setupWebView runs.
     */
    public PdfErrorReporter analyticsData;

    /**
     * Final and created once, so subscribe in onStart and unsubscribe in onStop and onDestroy all
     * pass the same object.
     */
    public final PermissionsResultSubscriber permissionsSubscriber;

    public PDFViewerViewActivity() {
        // Each permissions result event on the subscribed topic is routed to onPermissionsResult.
        permissionsSubscriber = new PermissionsResultSubscriber(event -> onPermissionsResult(event));
    }

    private void registerPermissionsSubscriber() {
        // The topic string must match the one used in unregisterPermissionsSubscriber, or the
        // subscriber is never removed.
        DataDispatcher.subscribe("permissions_behaviour_event_topic", permissionsSubscriber);
    }

    @Override
    public void hideError() {
        errorContainer.setVisibility(View.GONE);
        // Dropping the child views discards the earlier error screen, so the next showErrorView
        // starts from an empty container.
        errorContainer.removeAllViews();
    }

    /**
     * Handles the answer to onReload's permission request. Above Android 9 (API 28) nothing is
     * checked and granted stays true, so the download is simply retried. On API 28 and below both
     * storage permissions must be granted; otherwise the presenter receives the current isReady()
     * value and the showing state is reset to false.
     */
    public final void onPermissionsResult(PermissionsResultEvent event) {
        boolean granted = true;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            granted = event.areAllGranted(
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        }

        if (granted) {
            ((PdfViewerPresenter) getPresenter()).retryDownload();
        } else {
            ((PdfViewerPresenter) getPresenter()).onDownloadDialogResult(isReady());
            ((PdfViewerPresenter) getPresenter()).updateShowingState(false);
        }
    }

    /**
     * Continue button of the no-viewer dialog: clears the showing state and closes the screen
     * without opening the store.
     */
    @Override
    public void onContinue() {
        ((PdfViewerPresenter) getPresenter()).updateShowingState(false);
        finish();
    }

    /**
     * Copies each query parameter into the presenter. Missing parameters are harmless:
     * getQueryParameter returns null, Boolean.parseBoolean(null) is false and
     * equalsIgnoreCase(null) is false. For example, "?url=U&viewer_type=INTERNAL&download=true"
     * turns on pdf mode and the download button, leaves every other flag false, and leaves title,
     * filename and flow null.
     */
    public final void readUriParams(Uri data) {
        String url = data.getQueryParameter(KEY_URL);
        ((PdfViewerPresenter) getPresenter()).setUrl(url);

        boolean isInternalMode = "internal".equalsIgnoreCase(data.getQueryParameter("viewer_type"));
        ((PdfViewerPresenter) getPresenter()).setPdfMode(isInternalMode);

        String pdfTitle = data.getQueryParameter(KEY_PDF_TITLE);
        ((PdfViewerPresenter) getPresenter()).setPdfPath(pdfTitle);

        boolean share = Boolean.parseBoolean(data.getQueryParameter("share"));
        ((PdfViewerPresenter) getPresenter()).setDocumentLoaded(share);

        // The value of "automatic_share" is stored through setCanceled. autoShareIfNeeded later
        // reads it back through isCanceled to decide whether to share on its own.
        boolean automaticShare = Boolean.parseBoolean(data.getQueryParameter("automatic_share"));
        ((PdfViewerPresenter) getPresenter()).setCanceled(automaticShare);

        boolean download = Boolean.parseBoolean(data.getQueryParameter("download"));
        ((PdfViewerPresenter) getPresenter()).setDownloadButton(download);

        boolean isShareMessage = Boolean.parseBoolean(data.getQueryParameter("is_share_message"));
        ((PdfViewerPresenter) getPresenter()).setShareMessage(isShareMessage);

        String filename = data.getQueryParameter("filename");
        ((PdfViewerPresenter) getPresenter()).setFileName(filename);

        String flow = data.getQueryParameter("flow");
        ((PdfViewerPresenter) getPresenter()).setFlow(flow);

        // Only "image" (in any letter case) turns on image mode, which switches conversion,
        // sharing and saving to PNG files.
        boolean isImageMode = "image".equalsIgnoreCase(data.getQueryParameter("mime_type"));
        ((PdfViewerPresenter) getPresenter()).setImageMode(isImageMode);
    }

    /**
     * The localized share message is added as EXTRA_TEXT only when "is_share_message" was true in
     * the launch URI.
     */
    public final void addShareText(Intent shareIntent) {
        if (((PdfViewerPresenter) getPresenter()).isShareMessage()) {
            shareIntent.putExtra("android.intent.extra.TEXT", getString(Strings.share_message));
        }
    }

    /**
     * Exact, case-sensitive match. Null, or a type with parameters such as "application/pdf; x=y",
     * returns false, and openDocument then treats the file as an invalid download.
     */
    public boolean isPdfMime(String mime) {
        String contentType = "application/pdf";

        return mime != null && mime.equals(contentType);
    }

    /**
     * Hides the content and the spinner and stops the spinner animation. The error container is
     * made visible separately by the showError* methods.
     */
    @Override
    public void showError() {
        contentContainer.setVisibility(View.GONE);
        loadingSpinner.setVisibility(View.GONE);
        ((MeliSpinner) loadingSpinner).stop();
    }


    /**
     * Returns Unit so it can act as the body of a Kotlin function. It records a friction event
     * with the throwable's message, then shows an error snackbar on the root content view.
     */
    public final Unit onLinkError(Throwable error) {
        trackFriction("Error launching link", error.getMessage());
        new ErrorSnackbar(this, findViewById(android.R.id.content),
                AndesSnackbarType.ERROR, getString(Strings.link_error),
                AndesSnackbarDuration.NORMAL).show();
        return Unit.INSTANCE;
    }


    /**
     * Success callback of saveAsPng. The PNG itself is not used here; the original PDF is still
     * copied into internal storage so the WebView path works in image mode too.
     */
    public final Unit onFileCopied(File file, File unused) {
        loadingSpinner.setVisibility(View.GONE);
        copyPdfToFile(file);
        return Unit.INSTANCE;
    }


    /**
     * Failure callback of saveAsPng. It hides the spinner and continues with the PDF copy exactly
     * as on success.
     */
    public final Unit onFileCopyError(File file, Throwable error) {
        loadingSpinner.setVisibility(View.GONE);
        copyPdfToFile(file);
        return Unit.INSTANCE;
    }


    /**
     * Action handler of the retryable error screen built in showErrorBanner. It asks the presenter
     * to restart loading.
     */
    public final Unit reloadContent() {
        ((PdfViewerPresenter) getPresenter()).restartLoading();
        return Unit.INSTANCE;
    }


    /**
     * Retry action of the download-error snackbar: tracks the retry, then runs downloadPdf again.
     */
    public final void onRetryClick(View unused) {
        ((PdfViewerPresenter) getPresenter()).trackEvent(TrackerEvent.DOWNLOAD_RETRY, null);
        downloadPdf();
    }

    /**
     * Deletion is handed to FileDeletionService with the path under "FILE_PATH". A path that fails
     * isFileInside is left untouched, with no error.
     */
    public void deleteFileIfInside(String internalFilePath, String directory) {
        if (isFileInside(internalFilePath, directory)) {
            Intent intent = new Intent(this, FileDeletionService.class);
            intent.putExtra("FILE_PATH", internalFilePath);
            startService(intent);
        }
    }

    /**
     * Opens the URL through the intent helper. If launching fails, onLinkError shows a snackbar.
     */
    public final void launchLink(String url) {
        IntentUtilsKt.openUrl(this, url, failure -> {
            onLinkError(failure);
            return Unit.INSTANCE;
        });
    }

    /**
     * Counterpart of showError: shows the content and spinner and starts the spinner animation.
     */
    @Override
    public void showLoading() {
        contentContainer.setVisibility(View.VISIBLE);
        loadingSpinner.setVisibility(View.VISIBLE);
        ((MeliSpinner) loadingSpinner).start();
    }

    /**
     * Builds "<external files>/Download/pdf/<name>"; requireNonNull throws when the external files
     * directory is unavailable. A download title of "docs/report.pdf" gives
     * ".../Download/pdf/report.pdf".
     */
    public String getPdfFilePath() {
        File downloadsDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        Objects.requireNonNull(downloadsDir);
        String downloadsDirPath = downloadsDir.getAbsolutePath();
        return new StringBuilder(downloadsDirPath).append("/").append("pdf").append("/")
                .append(childName(((PdfViewerPresenter) getPresenter()).getDownloadTitle())).toString();
    }

    /**
     * Keeps only the last path segment so a name cannot point into another folder.
     * "a/b/report.pdf" gives "report.pdf", ".." and "." give "", and a null name becomes the text
     * "null" through String.valueOf.
     */
    private static String childName(String name) {
        String child = new File(String.valueOf(name)).getName();
        return "..".equals(child) || ".".equals(child) ? "" : child;
    }

    /**
     * Cuts the file name at its first dot and appends ".png", so "invoice.v2.pdf" becomes
     * ".../Download/image/invoice.png".
     */
    public String getImagePath() {
        File downloadsDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        Objects.requireNonNull(downloadsDir);
        String downloadsDirPath = downloadsDir.getAbsolutePath();
        String imageName = childName(((PdfViewerPresenter) getPresenter()).getFileNameOrDefault().split("\\.")[0]);
        return new StringBuilder(downloadsDirPath).append("/").append("image").append("/")
                .append(imageName).append(".").append("png").toString();
    }

    /**
     * Opens a store search for PDF apps through a plain VIEW intent.
     */
    public final void openStoreSearch() {
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/search?q=pdf")));
    }

    /**
     * Cancel button of the no-viewer dialog: sends the user to the store search and closes this
     * screen.
     */
    @Override
    public void onCancel() {
        openStoreSearch();
        finish();
    }

    /**
     * True only while the error container is visible.
     */
    @Override
    public Boolean getFlag() {
        return this.errorContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * In image mode the PDF is first rendered to a PNG in the presenter's "image" download
     * directory, and either callback then goes on to copyPdfToFile. Otherwise the spinner is
     * hidden and the copy happens at once. Both paths end in showRetry or a WRITE error.
     */
    public final void convertPdfToImage(File file) {
        if (((PdfViewerPresenter) getPresenter()).isImageMode()) {
            FileExtensionsKt.saveAsPng(file, ((PdfViewerPresenter) getPresenter()).getDownloadDir("image"),
                    ((PdfViewerPresenter) getPresenter()).getFileNameOrDefault(),
                    copiedFile -> {
                        onFileCopied(file, copiedFile);
                        return Unit.INSTANCE;
                    },
                    failure -> {
                        onFileCopyError(file, failure);
                        return Unit.INSTANCE;
                    });
        } else {
            loadingSpinner.setVisibility(View.GONE);
            copyPdfToFile(file);
        }
    }

    /**
     * attachFile supplies the stream and type, and addShareText may add text. The intent goes
     * through a chooser. shareType ("user" from the menu, "automatic" from autoShareIfNeeded) is
     * tracked as "share_type".
     */
    public void shareFile(String shareType) {
        Intent shareIntent = new Intent();
        shareIntent.setAction("android.intent.action.SEND");
        attachFile(shareIntent);
        addShareText(shareIntent);

        startActivity(Intent.createChooser(shareIntent, getString(Strings.share_chooser_title)));

        Map<String, Object> data = new HashMap<>();
        data.put("share_type", shareType);

        ((PdfViewerPresenter) getPresenter()).trackEvent(TrackerEvent.SHARE, data);
    }

    /**
     * Renders an error screen with a retry action and a copyable code. A null resource id falls
     * back to the default title or description, and the exception text is attached as detail only
     * when non-null. error.getCode() must parse as an integer, or Integer.parseInt throws.
     */
    public void showErrorBanner(PDFErrors error, Integer titleRes, Integer descriptionRes, Boolean isRetryable, String exception) {
        String title = getString(titleRes != null ? titleRes : Strings.default_error_title);
        String description = getString(descriptionRes != null ? descriptionRes : Strings.default_error_description);
        // The caller name is the launch URI's "url" parameter when the intent has data. Otherwise
        // it is this class name.
        String callerClass = getIntent().getData() != null ? getIntent().getData().getQueryParameter(KEY_URL) : PDFViewerViewActivity.class.getName();

        ScreenConfigBuilder screenConfigBuilder = new ScreenConfigBuilder(title, description);

        ErrorContextBuilder errorContextBuilder = new ErrorContextBuilder("FPN", Integer.parseInt(error.getCode()), callerClass);

        if (exception != null) {
            errorContextBuilder.withDetail(exception);
        }

        // The retry button on the error screen calls reloadContent, which restarts loading in the
        // presenter.
        Function0<Unit> action = () -> reloadContent();

        screenConfigBuilder.setActionHandler(action);

        ScreenConfig screenConfig = screenConfigBuilder.setCopyCode(true).build();

        ErrorViewRenderer.showErrorView(errorContainer, errorContextBuilder.build(), screenConfig);

        this.errorContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public String getSource() {
        return getString(Strings.source);
    }


    /**
     * Long error snackbar whose retry action calls onRetryClick.
     */
    public void showDownloadError() {
        new ErrorSnackbar(this, findViewById(android.R.id.content),
                AndesSnackbarType.ERROR, getString(Strings.download_error),
                AndesSnackbarDuration.LONG, new ClickableText(getString(Strings.retry), view -> onRetryClick(view))).show();
    }

    /**
     * After the base setup, adds an action bar with a back action and turns on the collaborator
     * component.
     */
    @Override
    public void configureActionBar(BehaviourRegistry behaviourRegistry) {
        super.configureActionBar(behaviourRegistry);

        behaviourRegistry.addBehaviour(((ActionBarBehaviour.ActionBarBuilder) new ActionBarBehaviour.ActionBarBuilder()
                .setAction(ActionBarComponent.Action.BACK)).build());

        enableCollaborator();
    }

    /**
     * Variant with no retry action and no copy code. A null description id gives an empty
     * description rather than the default one, and the caller is always this class name. setState
     * uses it for insufficient space.
     */
    public void showErrorBannerNoRetry(PDFErrors error, Integer titleRes, Integer descriptionRes, PdfViewerError exception) {
        String title = getString(titleRes != null ? titleRes : Strings.default_error_title);
        String description = descriptionRes != null ? getString(descriptionRes) : "";
        String callerClass = PDFViewerViewActivity.class.getName();

        ScreenConfigBuilder screenConfigBuilder = new ScreenConfigBuilder(title, description);

        ErrorContextBuilder errorContextBuilder = new ErrorContextBuilder("FPN", Integer.parseInt(error.getCode()), callerClass);

        ScreenConfig screenConfig = screenConfigBuilder.setCopyCode(false).build();

        ErrorViewRenderer.showErrorView(errorContainer, errorContextBuilder.build(), screenConfig);

        this.errorContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Network error screen with fixed strings and the error's JSON form as detail, so exception
     * must not be null.
     */
    public void showNetworkError(PdfViewerError exception) {
        String title = getString(Strings.network_error_title);
        String description = getString(Strings.network_error_description);

        ScreenConfig screenConfig = new ScreenConfigBuilder(title, description).build();

        ErrorContextBuilder errorContextBuilder = new ErrorContextBuilder("FPN", Integer.parseInt(PDFErrors.NETWORK.getCode()), PDFViewerViewActivity.class.getName());

        errorContextBuilder.withDetail(exception.toJson4());

        ErrorViewRenderer.showErrorView(errorContainer, errorContextBuilder.build(), screenConfig);

        this.errorContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Because && binds tighter than ||, this reads as newer-than-API-28 OR (read AND write
     * granted). Android 10 and later therefore always count as ready.
     */
    @Override
    public boolean isReady() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) ||
                hasPermission("android.permission.READ_EXTERNAL_STORAGE") &&
                        hasPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Shows the internal copy of the document. The WebView loads the bundled viewer page from the
     * assets prefix, with the document's asset URI as its "pdf" parameter. The document is then
     * marked as showing, and may be shared automatically.
     */
    @Override
    public void showRetry() {
        this.pdfContainer.setVisibility(View.VISIBLE);
        this.webView.setVisibility(View.VISIBLE);

        File localPdfFile = ((PdfViewerPresenter) getPresenter()).getInternalPdfFile();
        Uri pdfUri = buildAssetUri(localPdfFile);

        String viewerUrl = "https://appassets.androidplatform.net/assets/pdf/index.html?pdf=" + pdfUri;
        this.webView.loadUrl(viewerUrl);
        ((PdfViewerPresenter) getPresenter()).updateShowingState(true);

        autoShareIfNeeded();
    }


    /**
     * Resolves matching activities first. With none, the no-viewer dialog is shown and nothing is
     * launched; with more than one, the overlay is shown behind the chooser. The chooser's result
     * arrives in onActivityResult, where a cancel finishes the activity.
     */
    public final void launchExternalViewer(Intent intent) {
        List<ResolveInfo> infos = getPackageManager().queryIntentActivities(intent, 0);

        if (infos.isEmpty()) {
            showNoViewerDialog();
            return;
        }

        if (infos.size() > 1) {
            contentContainer.setVisibility(View.VISIBLE);
            this.overlayImage.setVisibility(View.VISIBLE);
        }

        Intent openExternalViewer = Intent.createChooser(intent, getResources().getString(Strings.open_with_chooser_title));
        openExternalViewer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openExternalViewer.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        startActivityForResult(openExternalViewer, REQUEST_CODE_EXTERNAL_VIEWER);
        ((PdfViewerPresenter) getPresenter()).updateShowingState(true);
    }

    /**
     * Routes each error kind to its own screen. NETWORK and PERMISSION get dedicated screens,
     * INSUFFICIENT_SPACE gets a banner without retry, and every other kind gets the default banner
     * with the error's JSON as detail. The menu is then rebuilt and the error display is tracked
     * if enabled.
     */
    @Override
    public void setState(PdfViewerError error, Boolean retryable) {

        switch (error.getPdfErrors()) {
            case NETWORK:
                handleNetworkError(error);
                break;
            case PERMISSION:
                showPermissionError();
                break;
            case INSUFFICIENT_SPACE:
                showErrorBannerNoRetry(PDFErrors.INSUFFICIENT_SPACE, Strings.insufficient_space_title, null, error);
                break;
            default:
                showErrorWithExtras(error.getPdfErrors(), Strings.default_error_title, Strings.default_error_description, retryable, error.toJson4(), error);
                break;
        }

        invalidateOptionsMenu();

        ((PdfViewerPresenter) getPresenter()).trackEventIfEnabled(TrackerEvent.SHOW_ERROR);
    }

    /**
     * Copies the downloaded file into the presenter's internal PDF file. Any exception becomes a
     * non-retryable WRITE error and stops here; success continues into showRetry.
     */
    public final void copyPdfToFile(File file) {
        File internalPdfFile = ((PdfViewerPresenter) getPresenter()).getInternalPdfFile();
        try {
            FileUtils.copyFile(file, internalPdfFile);
        } catch (Exception e) {
            this.setState(new PdfViewerError.StatusError(PDFErrors.WRITE, ((PdfViewerPresenter) getPresenter()).getUrl()), false);
            return;
        }
        this.showRetry();
    }

    /**
     * Uses the dialog created at the end of onCreate, so it must not be called before onCreate
     * finishes.
     */
    public final void showNoViewerDialog() {
        this.noViewerDialog.show(getSupportFragmentManager());
    }

    public final void showPermissionError() {
        String title = getString(Strings.permission_error_title);
        // The description string is formatted with the brand name from UrlUtils.
        String description = getString(Strings.permission_error_description, UrlUtils.getBrandName(getApplicationContext()));
        ScreenConfig screenConfig = new ScreenConfigBuilder(title, description).build();
        ErrorContextBuilder errorContextBuilder = new ErrorContextBuilder("FPN", Integer.parseInt(PDFErrors.PERMISSION.getCode()), PDFViewerViewActivity.class.getName());
        ErrorViewRenderer.showErrorView(errorContainer, errorContextBuilder.build(), screenConfig);
        errorContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean allowsBackNavigation() {
        return true;
    }

    /**
     * Success message shown through the error snackbar class with its SUCCESS type.
     */
    public void showDownloadSuccess() {
        new ErrorSnackbar(this, findViewById(android.R.id.content),
                AndesSnackbarType.SUCCESS, getString(Strings.download_success),
                AndesSnackbarDuration.NORMAL).show();
    }

    @Override
    public void dismissScreen() {
        finish();
    }

    /**
     * Sends a download-status view event whose status is "success" or "error".
     */
    public final void trackDownloadStatus(String status) {
        Map<String, Object> data = new HashMap<>();
        data.put(KEY_DOWNLOAD_TYPE, status);

        ((PdfViewerPresenter) getPresenter()).trackView(TrackerView.DOWNLOAD_STATUS, data);
    }

    @Override
    public void onRetryRequested() {
        ((PdfViewerPresenter) getPresenter()).restartLoading();
    }

    /**
     * Sends a friction app event with a short message and, if not null, a longer description.
     */
    public final void trackFriction(String errorMessageCode, String errorDescription) {
        Map<String, Object> data = new HashMap<>();
        data.put(KEY_EVENT_ERROR_MESSAGE, errorMessageCode);

        if (errorDescription != null) {
            data.put(KEY_EVENT_ERROR_DESCRIPTION, errorDescription);
        }

        ((PdfViewerPresenter) getPresenter()).trackApp(TrackerApp.FRICTION, data);
    }

    /**
     * Unsubscribes the permissions result subscriber from the dispatcher.
     */
    public final void unregisterPermissionsSubscriber() {
        // Called from both onStop and onDestroy, the counterparts of the subscribe in onStart.
        DataDispatcher.unsubscribe("permissions_behaviour_event_topic", permissionsSubscriber);
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * Rejects paths with traversal sequences and checks that the canonical path lies inside the directory.
     */
    public Boolean isFileInside(String internalFilePath, String downloadsDirectory) {

        // A null path or null directory counts as outside.
        if (internalFilePath == null || downloadsDirectory == null ) {
            return false;
        }

        // The pattern matches either ".." or the two characters "|/" anywhere in the path. Any
        // match rejects the path before the file system is touched.
        Pattern pattern = Pattern.compile("\\.\\.|\\|/");
        Matcher matcher = pattern.matcher(internalFilePath);

        if ( matcher.find() ){
            return false;
        }

        File file = new File(internalFilePath);
        try {
            // Canonical paths resolve "." segments and symbolic links, so the prefix test compares
            // real locations. An IOException while resolving counts as outside.
            String canonicalFile = file.getCanonicalPath();
            String canonicalDirectory = new File(downloadsDirectory).getCanonicalPath();
            // The trailing separator keeps sibling folders out. With directory "/data/files",
            // "/data/files2/x" fails while "/data/files/x" passes. The directory itself also
            // counts as inside.
            String directoryPrefix = canonicalDirectory.endsWith(File.separator)
                    ? canonicalDirectory : canonicalDirectory + File.separator;
            return canonicalFile.equals(canonicalDirectory) || canonicalFile.startsWith(directoryPrefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void dismiss() {
        // Dismissing the permission dialog becomes a non-retryable PERMISSION error for the
        // current URL.
        setState(new PdfViewerError.StatusError(PDFErrors.PERMISSION, ((PdfViewerPresenter) getPresenter()).getUrl()), false);
    }

    /**
     * Entry point once the download is on disk. It refreshes the menu, closes the screen if no
     * file exists at getPdfFilePath, and reads the MIME type through the same FileProvider URI it
     * would pass to a viewer. PDFs are shown in-app or externally; anything else becomes an error
     * and is deleted.
     */
    @Override
    public void openDocument() {
        String downloadsDirectory;
        String internalFilePath;

        invalidateOptionsMenu();

        if (!this.pdfExists()) {
            this.finish();
            return;
        }

        File file = getPdfFile();
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = getFileUri(file);

        String type = getMimeType(uri);

        if (isPdfMime(type)) {

            intent.setDataAndType(uri, "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                // Pdf mode was set from viewer_type=internal and keeps the document in this app.
                // Otherwise the spinner is hidden and an external viewer is launched.
                if (((PdfViewerPresenter) getPresenter()).isPdfMode()) {
                    convertPdfToImage(file);
                } else {
                    loadingSpinner.setVisibility(View.GONE);
                    launchExternalViewer(intent);
                }

            } catch (ActivityNotFoundException activityNotFoundException) {

                // If no activity can take the intent, the no-viewer dialog is shown instead.
                this.loadingSpinner.setVisibility(View.GONE);
                showNoViewerDialog();
            }
        } else {
            this.loadingSpinner.setVisibility(View.GONE);
            // The error carries the detected type, which may be null. The file is then removed
            // only if it lies under the app's external files root, which contains the Download
            // folder used by getPdfFilePath.
            setState(new PdfViewerError.ReasonError.InvalidDownloadedTypeError(((PdfViewerPresenter) getPresenter()).getUrl(), type), false);

            File externalFilesDir = getExternalFilesDir(null);

            Objects.requireNonNull(externalFilesDir);
            downloadsDirectory = externalFilesDir.getAbsolutePath();

            internalFilePath = file.getAbsolutePath();

            deleteFileIfInside(internalFilePath, downloadsDirectory);
        }
    }
    public final boolean hasPermission(String permission) {
        // Compares the permission check result with PERMISSION_GRANTED. Any other result,
        // including denied, returns false.
        return ColorResolver.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public ConnectivityManager getConnectivityManager() {
        // Used by the connectivity receiver to read the active network at the time of each
        // broadcast.
        return (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean pdfExists() {
        // Checks the same path that getPdfFile and openDocument use.
        return new File(getPdfFilePath()).exists();
    }

    /**
     * Asks for both storage permissions only on API 28 and below. The answer comes back through
     * permissionsSubscriber to onPermissionsResult. On newer versions nothing is requested.
     */
    @Override
    public void onReload() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            getComponent(PermissionComponent.class).requestPermissions(
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    public final void setupToolbar() {
        // The title is the "title" query parameter stored by readUriParams, so it is null when the
        // launch URI has none.
        getSupportActionBar().setTitle(((PdfViewerPresenter) getPresenter()).getPdfPath());
    }

    public final void enableCollaborator() {
        CollaboratorComponent collaborator = getComponent(CollaboratorComponent.class);
        // The component lookup may return null, in which case nothing is enabled.
        if (collaborator != null) {
            collaborator.setSupported(true);
        }
    }

    public final void setupWebView() {
        // Maps the two URL prefixes to the APK assets and to getFilesDir(). This is the only
        // source for the viewer page and the document, since network loads are blocked below.
        LocalAssetLoader pathHandler = new LocalAssetLoader.Builder()
                .addHandler(APP_ASSETS_PATH, new LocalAssetLoader.AssetsHandler(this))
                .addHandler(DOCUMENTS_DATA_PATH, new LocalAssetLoader.InternalStorageHandler(this, getFilesDir()))
                .build();

        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Both shouldInterceptRequest overloads send every request through the same path
                // handler.
                return pathHandler.intercept(request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Only when the remote flag is on (default false) are taps tracked and opened
                // outside the WebView. Returning true stops the WebView from navigating itself.
                if (FeatureFlagChecker.isFeatureEnabledSync("ccap_pdf_viewer_handle_hyperlink_enabled", false)) {
                    ((PdfViewerPresenter) getPresenter()).trackEventIfEnabled(TrackerEvent.TAP_HYPERLINK);
                    launchLink(request.getUrl().toString());
                    return true;
                }
                return false;
            }

            @Override
            @SuppressWarnings("deprecation")
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return pathHandler.intercept(Uri.parse(url));
            }
        });
        WebSettings webSettings = this.webView.getSettings();
        // JavaScript is on for the viewer page. File-URL access is off, and network loads are
        // blocked, so the page gets its content only from intercepted responses.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBlockNetworkLoads(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);

        // When enabled, the reporter receives WebView errors through PdfWebChromeClient, keyed by
        // the same asset URI that showRetry loads.
        if (analyticsData.isWebviewPdfErrorEnabled()) {
            Uri assetUri = buildAssetUri(((PdfViewerPresenter) getPresenter()).getInternalPdfFile());
            this.webView.setWebChromeClient(new PdfWebChromeClient(analyticsData, assetUri));
        } else {
            this.webView.setWebChromeClient(new WebChromeClient());
        }
    }

    @Override
    public PdfViewerPresenter createPresenter() {
        // Repository, provider and presenter are built on the application context, not the
        // activity.
        PdfRepository repository = new PdfRepository(getApplicationContext());
        PdfProvider provider = new PdfProvider(repository);
        return new PdfViewerPresenter(provider);
    }

    /**
     * Tracks the tap, then saves the PNG or PDF copy through prepareDownloadFile. Whether the
     * returned file exists decides between success and error. Any exception is tracked with its
     * message and shown as a download error.
     */
    public void downloadPdf() {
        try {
            ((PdfViewerPresenter) getPresenter()).trackEvent(TrackerEvent.DOWNLOAD, null);
            File downloadFile = prepareDownloadFile();
            if (downloadFile.exists()) {
                trackDownloadStatus("success");
                showDownloadSuccess();
            } else {
                trackFriction("Error downloading file", "File is not exits");
                trackDownloadStatus("error");
                showDownloadError();
            }
        } catch (Exception e) {
            trackFriction("Error downloading file", e.getMessage());
            trackDownloadStatus("error");
            showDownloadError();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled result finishes the screen, whatever the request code. Other results go to
        // the base class.
        switch (resultCode) {
            case RESULT_CANCELED:
                finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        ((PdfViewerPresenter) getPresenter()).cancelPendingDownload();

        // Cancels a pending download, then removes the internal copy through the deletion service
        // if it lies under getFilesDir(). Tracking happens before the default back handling.
        File internalFile = ((PdfViewerPresenter) getPresenter()).getInternalPdfFile();
        if (internalFile.exists()) {
            deleteFileIfInside(internalFile.getAbsolutePath(), getFilesDir().getAbsolutePath());
        }
        ((PdfViewerPresenter) getPresenter()).trackEventIfEnabled(TrackerEvent.BACK);

        super.onBackPressed();
    }

    /**
     * Order matters here. The layout is set before views are looked up, and URI parameters are
     * read before the toolbar title and error reporter use them. The reporter and the WebView
     * field must exist before setupWebView runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_pdf_viewer);

        this.loginListener = new LangPrefChangeListener(this);
        EventDispatcher.subscribe("login_finish", this.loginListener);

        Uri data = getIntent().getData();
        if (data != null) {
            readUriParams(data);
        }

        ((PdfViewerPresenter) getPresenter()).setContext(getApplicationContext());

        setupToolbar();
        // Missing flow or URL fall back to "empty_flow" and "empty_url" for the error reporter.
        String flowname = ((PdfViewerPresenter) getPresenter()).getFlow() != null ? ((PdfViewerPresenter) getPresenter()).getFlow() : "empty_flow";
        String url = ((PdfViewerPresenter) getPresenter()).getUrl() != null ? ((PdfViewerPresenter) getPresenter()).getUrl() : "empty_url";

        this.analyticsData = new PdfErrorReporter(flowname, url);

        errorContainer = findViewById(Ids.error_container);
        // Each container starts hidden and is shown later by showLoading, showRetry,
        // launchExternalViewer or the error methods.
        errorContainer.setVisibility(View.GONE);

        contentContainer = findViewById(Ids.content_container);
        contentContainer.setVisibility(View.GONE);

        loadingSpinner = findViewById(Ids.loading_spinner);
        loadingSpinner.setVisibility(View.GONE);

        pdfContainer = findViewById(Ids.pdf_container);
        pdfContainer.setVisibility(View.GONE);

        webView = findViewById(Ids.web_view);
        webView.setVisibility(View.GONE);
        this.setupWebView();

        this.overlayImage = findViewById(Ids.overlay_image);
        this.overlayImage.setVisibility(View.GONE);

        // Restored presenter state replaces values just read from the URI, since restoreState runs
        // after readUriParams.
        if (savedInstanceState != null) {
            ((PdfViewerPresenter) getPresenter()).restoreState(savedInstanceState);
        }

        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The download id is -1 when the broadcast carries no id extra.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                // The same DownloadCompleteEvent is published through two helpers, with the same
                // topic and action.
                EventPublisher.publishStickyToDispatcher("pdf_viewer_view_activity_event_topic", "download_complete_event_action", new DownloadCompleteEvent(id, action));
                EventPublisher.publishStickyToDataDispatcher("pdf_viewer_view_activity_event_topic", "download_complete_event_action", new DownloadCompleteEvent(id, action));
            }
        };

        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo currentNetworkInfo = getConnectivityManager().getActiveNetworkInfo();

                EventPublisher.publishToDispatcher("pdf_viewer_view_activity_event_topic", "connectivity_change_event_action", new ConnectivityChangeEvent(currentNetworkInfo));

                EventPublisher.publishToDataDispatcher("pdf_viewer_view_activity_event_topic", "connectivity_change_event_action", new ConnectivityChangeEvent(currentNetworkInfo));
            }
        };


        // Android 13 and later need an explicit export flag. The download receiver is exported so
        // the download manager's completion broadcast can reach it. The connectivity receiver is
        // registered not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), RECEIVER_EXPORTED);
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        noViewerDialog = new PlayStoreRedirectionDialog();
        // The dialog's buttons call back into onContinue and onCancel.
        noViewerDialog.setListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only when share or download is enabled. Only the icons of the
        // enabled items are tinted.
        if (((PdfViewerPresenter) getPresenter()).isShareEnabled() || ((PdfViewerPresenter) getPresenter()).isDownloadButton()) {
            getMenuInflater().inflate(Menus.pdf_viewer_menu, menu);

            if (((PdfViewerPresenter) getPresenter()).isShareEnabled()) {
                DrawableCompat.setTint(menu.findItem(Ids.share_item).getIcon(), ColorResolver.getColor(this, Colors.menu_icon_tint));
            }
            if (((PdfViewerPresenter) getPresenter()).isDownloadButton()) {
                DrawableCompat.setTint(menu.findItem(Ids.download_item).getIcon(), ColorResolver.getColor(this, Colors.menu_icon_tint));
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The listener is removed from the dispatcher before the field is cleared, so the same
        // instance is unsubscribed.
        EventDispatcher.unsubscribe("login_finish", this.loginListener);
        this.loginListener = null;

        // Null checks cover the case where onCreate never reached the receiver setup.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }

        if (connectivityReceiver != null) {

            unregisterReceiver(connectivityReceiver);
        }

        // Also done in onStop; this covers destruction paths after a start.
        unregisterPermissionsSubscriber();

        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Menu share is tracked as "user". Both handled items return true so the base class does
        // not handle them again.
        if (id == Ids.share_item) {

            shareFile("user");
            return true;
        } else if (id == Ids.download_item) {

            downloadPdf();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Enabled items are visible only after the presenter reports the download completed. Items
     * whose feature is off keep the visibility from the menu resource. invalidateOptionsMenu in
     * setState and openDocument brings this method back.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem shareMenu = menu.findItem(Ids.share_item);
        MenuItem downloadMenu = menu.findItem(Ids.download_item);

        if (shareMenu != null) {
            if (((PdfViewerPresenter) getPresenter()).isShareEnabled()) {
                shareMenu.setVisible(((PdfViewerPresenter) getPresenter()).isDownloadCompleted());
            }
        }
        if (downloadMenu != null) {
            if (((PdfViewerPresenter) getPresenter()).isDownloadButton()) {
                downloadMenu.setVisible(((PdfViewerPresenter) getPresenter()).isDownloadCompleted());
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ((PdfViewerPresenter) getPresenter()).saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscriber is active only between onStart and onStop.
        registerPermissionsSubscriber();
    }

    @Override
    public void onStop() {
        unregisterPermissionsSubscriber();
        super.onStop();
    }

    public void showErrorWithExtras(PDFErrors error, Integer titleRes, Integer descriptionRes, Boolean isRetryable, String json, PdfViewerError exception) {
        // Forwards to showErrorBanner, with the JSON text as the detail string.
        showErrorBanner(error, titleRes, descriptionRes, isRetryable, json);
    }

    public void handleNetworkError(PdfViewerError exception) {
        // Delegates to showNetworkError.
        showNetworkError(exception);
    }

    public final File getPdfFile() {
        return new File(getPdfFilePath());
    }

    public String getMimeType(Uri uri) {
        // For a FileProvider URI the type comes from the file extension: "report.pdf" gives
        // "application/pdf", while a name with no extension gives "application/octet-stream".
        return getContentResolver().getType(uri);
    }

    public final File getImageFile() {
        return new File(getImagePath());
    }

    @Override
    public PdfViewerContract getView() {

        return this;
    }

    public Uri getFileUri(File file) {
        // The authority is the package name plus ".provider" and must match the provider declared
        // in the manifest. FileProvider throws IllegalArgumentException for files outside its
        // configured paths.
        return FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
    }

    @Override
    public void onBack() {
        // Shows the content container and the overlay image.
        contentContainer.setVisibility(View.VISIBLE);
        overlayImage.setVisibility(View.VISIBLE);
    }

    @Override
    public DownloadManager getDownloadManager() {
        return (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
    }

    /**
     * Only the file name is kept; the path is fixed as files/documents_data/<name>. Its first
     * segment matches DOCUMENTS_DATA_PATH, so the request goes to the internal-storage handler.
     */
    public final Uri buildAssetUri(File pdfFile) {
        return new Uri.Builder()
                .scheme("https")
                .authority("appassets.androidplatform.net")
                .appendPath("files")
                .appendPath("documents_data")
                .appendPath(pdfFile.getName())
                .build();
    }

    public final void autoShareIfNeeded() {
        // Shares without user action when "automatic_share" was true in the launch URI.
        if (((PdfViewerPresenter) getPresenter()).isCanceled()) {
            shareFile("automatic");
        }
    }

    /**
     * Image mode exports the PNG from getImagePath, otherwise the PDF from getPdfFilePath, under
     * getFileNameOrDefault. IOExceptions reach downloadPdf's catch.
     */
    public final File prepareDownloadFile() throws IOException {
        if (((PdfViewerPresenter) getPresenter()).isImageMode()) {
            return FileExtensionsKt.saveAsPngToDownloads(getImageFile(), this, ((PdfViewerPresenter) getPresenter()).getFileNameOrDefault());
        } else {
            return FileExtensionsKt.saveToDownloads(getPdfFile(), this, ((PdfViewerPresenter) getPresenter()).getFileNameOrDefault());
        }
    }

    @Override
    public void showContent() {
        // Starts the login screen through a deep-link intent.
        startActivity(new PackageIntent(this, Uri.parse("meli://login")));
    }

    /**
     * Image mode attaches the PNG as "image/png", otherwise the PDF as "application/pdf". Both use
     * FileProvider URIs, so a read grant is needed on the receiving side.
     */
    public final void attachFile(Intent intent) {
        Uri fileUri;
        if (((PdfViewerPresenter) getPresenter()).isImageMode()) {
            fileUri = getFileUri(getImageFile());
            intent.putExtra("android.intent.extra.STREAM", fileUri);
            intent.setType("image/png");
        } else {
            fileUri = getFileUri(getPdfFile());
            intent.putExtra("android.intent.extra.STREAM", fileUri);
            intent.setType("application/pdf");
        }
    }
}
