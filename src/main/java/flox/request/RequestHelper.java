/*
 * Drives the on-screen side of a Flox request: showLoading places a loading brick and a
 * show_overlay event on the current brick container and hands a performance trace to a listener,
 * finishLoading later hides that overlay and finishes the trace, and handleRequestError picks a
 * fullscreen, inline or snackbar error view from the request's error mode. The loading and error
 * paths share the container key that showLoading stores on the Flox instance, so finishLoading
 * must follow showLoading for its hide_overlay event to reach the same container. Each error
 * view's retry action re-dispatches the original request event.
 */
package flox.request;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.quanerex.android.jaltebex.progress.size.AndesProgressSize;
import com.quanerex.android.errorhandler.UIErrorHandler;
import com.quanerex.android.flox.andes_components.andes_progress_indicator.AndesProgressIndicatorCircularBrickData;
import com.quanerex.android.flox.appmonitoring.model.FloxDataPerformance;
import com.quanerex.android.flox.appmonitoring.performance.AbstractPerformanceTracker;
import com.quanerex.android.flox.appmonitoring.performance.PerformanceTraceListener;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.ShowSnackBarEventData;
import com.quanerex.android.flox.engine.event_data_models.SnackBarDuration;
import com.quanerex.android.flox.engine.event_data_models.SnackBarStyle;
import com.quanerex.android.flox.engine.event_data_models.overlay.HideOverlayEventData;
import com.quanerex.android.flox.engine.event_data_models.overlay.OverlayEventData;
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData;
import com.quanerex.android.flox.engine.flox_models.Action;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.flox_models.error.ErrorBrickData;
import com.quanerex.android.flox.engine.flox_models.error.FloxErrorHandler;
import com.quanerex.android.flox.utils.FloxDataPerformanceKt;
import com.quanerex.android.app_monitoring.core.services.tracer.Tracer;
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import errorview.ErrorVisualModel;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Used only through static methods; being abstract keeps it from being instantiated directly.
 */
public abstract class RequestHelper {



    /**
     * Dispatches the event unchanged; showErrorDialog's retry lambda calls it to re-run the
     * original request.
     */
    public static void dispatchEvent(final Flox flox, final FloxEvent event) {
        flox.dispatchEvent(event);
    }

    /**
     * Hides the overlay only for modes that showed one (see isLoadingScreen), using the container
     * key that showLoading stored; a null tracer is skipped, so callers without a trace can pass
     * null.
     */
    public static void finishLoading(final Flox flox, final String loadingMode, final Tracer tracer) {
        if (isLoadingScreen(loadingMode)) {
            final FloxEvent hideOverlayEvent = createHideOverlayEvent("hide_overlay", flox.getBrickDataSourceKey());
            flox.dispatchEvent(hideOverlayEvent);
        }
        if (tracer != null) {
            tracer.finish();
        }
    }

    /**
     * A null or empty mode counts as a loading screen, so requests that omit loadingMode get the
     * overlay; for example "full_screen" gives true, while "snackbar" or any other unlisted value
     * gives false.
     */
    public static boolean isLoadingScreen(final String loadingMode) {
        return TextUtils.isEmpty(loadingMode) || "full_screen".equals(loadingMode) || "fullscreen_without_hide".equals(loadingMode);
    }

    /**
     * Falls back to a medium-sized, visible circular indicator when the request carries no
     * indicator data; the builder id matches the brick id that showLoading passes in its
     * show_overlay event.
     */
    public static FloxBrick createProgressIndicatorBrick(final AndesProgressIndicatorCircularBrickData data) {
        AndesProgressIndicatorCircularBrickData progressData = data;
        if (data == null) {
            progressData = new AndesProgressIndicatorCircularBrickData.Builder()
                    .size(AndesProgressSize.MEDIUM.name())
                    .show(true)
                    .build();
        }

        return new FloxBrick.FloxBrickBuilder()
                .setData(progressData)
                .build("AndesProgressIndicatorCircularViewBuilder", "andes_progress_indicator_circular");
    }

    // Region Loading

    public static FloxEvent createOverlayEvent(final String name, final String brickId, final String brickDataSourceId) {
        // The overlay names both the container it is shown on and the brick id to display inside
        // it.
        final OverlayEventData overlayData = new OverlayEventData.OverlayEventDataBuilder()
                .setContainerBrickId(brickDataSourceId)
                .setBrickId(brickId)
                .build();
        return new FloxEvent.FloxEventBuilder()
                .setData(overlayData)
                .build(name);
    }

    /**
     * Unlike createOverlayEvent, only the container id is set and no brick id is given.
     */
    public static FloxEvent createHideOverlayEvent(final String name, final String brickDataSourceId) {
        final HideOverlayEventData hideOverlayData = new HideOverlayEventData.HideOverlayEventDataBuilder()
                .setContainerBrickId(brickDataSourceId)
                .build();
        return new FloxEvent.FloxEventBuilder()
                .setData(hideOverlayData)
                .build(name);
    }

    public static void showLoading(final Flox flox, final FloxEvent event, final Tracer loadingTrace, final PerformanceTraceListener listener) {
        FloxDataPerformance performanceData = FloxDataPerformanceKt.toPerformanceData(flox);
        // The tracking flag defaults to false, and the loading tracker wraps the request trace
        // passed in by the caller.
        final boolean isTrackingEnabled = FeatureFlagChecker.isFeatureEnabledSync("flox_android_is_tracking_performance_appMonitoring_enabled", false);
        final Tracer trace = new AbstractPerformanceTracker.LoadingPerformanceTracker(performanceData, loadingTrace, null, isTrackingEnabled).getTrace();
        // The cast assumes the event carries request data; any other data type throws
        // ClassCastException here.
        final RequestEventData data = (RequestEventData) event.getData();

        if (isLoadingScreen(data.getLoadingMode())) {
            // With the indicator flag on, the brick is the circular indicator built from the
            // request's own data or the default; otherwise it is a plain brick with id
            // "default_loading" of type "loading".
            final boolean isAndesProgressIndicatorEnabled = FeatureFlagChecker.isFeatureEnabledSync("flox_android_is_andes_progress_indicator_enabled", false);

            flox.removeBricks(isAndesProgressIndicatorEnabled ?
                    Collections.singletonList(createProgressIndicatorBrick(data.getLoadingProgressIndicator())) :
                    Collections.singletonList(new FloxBrick.FloxBrickBuilder().build("default_loading", "loading")));

            // Storing the current data source name as the key lets finishLoading, which reads
            // getBrickDataSourceKey, target this same container when hiding the overlay.
            final String brickDataSourceId = flox.getBrickDataSourceName();
            flox.setBrickDataSourceKey(brickDataSourceId);

            // The brick id here must stay in step with the brick chosen above, or the overlay
            // names a brick that was not supplied.
            final FloxEvent overlayEvent = isAndesProgressIndicatorEnabled ?
                    createOverlayEvent("show_overlay", "AndesProgressIndicatorCircularViewBuilder", brickDataSourceId) :
                    createOverlayEvent("show_overlay", "default_loading", brickDataSourceId);
            flox.dispatchEvent(overlayEvent);
        }

        // Loading events are dispatched in every loading mode, after the overlay when one is
        // shown.
        final List<FloxEvent> events = data.getLoadingEvents();
        if (events != null) {
            flox.dispatchEvents(events);
        }
        // The listener gets the trace last and synchronously; RequestPerformer reads it right
        // after this call returns, before enqueueing the request.
        listener.onTrace(trace);
    }

    // Region Error Handling

    public static void handleRequestError(
            final Flox flox, final FloxEvent event, final Response<FloxEvent> response, final Throwable throwable) {
        final AppCompatActivity activity = flox.getActivity();
        // The activity's content view is the root handed to the FloxErrorHandler views.
        final ViewGroup rootView = activity.findViewById(android.R.id.content);
        final RequestEventData data = (RequestEventData) event.getData();
        final String errorMode = data.getErrorMode();
        final String errorTeam = flox.getErrorTeam();
        final String customError = flox.getCustomError();
        final Map<Integer, String> errorCatalog = flox.getErrorCatalog();
        final String floxModule = flox.getFloxModule();
        // On a transport failure the response is null, so both status code and error body are
        // null; for example a 404 gives statusCode 404 with its body, while a failure with no
        // response gives null for both.
        final Integer statusCode = (response != null) ? response.code() : null;
        final ResponseBody errorBody = (response != null) ? response.errorBody() : null;

        // A null or empty mode, or "fullscreen", takes the full-screen path.
        if (TextUtils.isEmpty(errorMode) || "fullscreen".equals(errorMode)) {
            final FloxErrorHandler errorHandler = new FloxErrorHandler(
                    errorTeam,
                    customError,
                    errorCatalog,
                    floxModule,
                    statusCode,
                    errorBody);
            // When the handler reports complete, its own full-screen view is used; otherwise a
            // default error brick is built from the primary style for the status code.
            if (errorHandler.isComplete()) {
                showErrorDialog(flox, event, throwable, errorHandler, rootView);
            } else {
                showDefaultError(flox, event, activity, statusCode);
            }
        } else if ("snackbar".equals(errorMode)) {
            final FloxErrorHandler errorHandler = new FloxErrorHandler(
                    errorTeam,
                    customError,
                    errorCatalog,
                    floxModule,
                    statusCode,
                    errorBody);
            if (errorHandler.isComplete()) {
                showErrorView(flox, event, throwable, errorHandler, rootView);
            } else {
                showErrorSnackBar(flox, event, activity, statusCode);
            }
        }

        // Error events run in every mode, including modes that showed nothing, after the error UI
        // was requested.
        final List<FloxEvent> errorEvents = data.getErrorEvents();
        if (errorEvents != null) {
            flox.dispatchEvents(errorEvents);
        }
    }

    public static void showErrorDialog(
            final Flox flox, final FloxEvent event, final Throwable throwable, final FloxErrorHandler errorHandler, final ViewGroup rootView) {
        // The retry callback re-dispatches the original request event.
        errorHandler.showFullscreenError(rootView, throwable, () -> RequestHelper.dispatchEvent(flox, event));
    }

    public static void showDefaultError(
            final Flox flox, final FloxEvent event, final AppCompatActivity activity, final Integer statusCode) {
        // Reads the current data source name directly rather than the key stored by showLoading.
        final String brickDataSourceId = flox.getBrickDataSourceName();
        final FloxEvent hideOverlayEvent = createHideOverlayEvent("hide_overlay", brickDataSourceId);
        // The visual model gives an image resource id, which is turned into its entry name because
        // the brick data takes an image name.
        final ErrorVisualModel errorEntity = UIErrorHandler.createPrimaryStyle(activity, statusCode);

        // The action's events run hide_overlay first and then the original request, so the error
        // overlay is hidden before the request is dispatched again.
        flox.removeBricks(Collections.singletonList(new FloxBrick.FloxBrickBuilder()
                .setData(new ErrorBrickData.ErrorBrickDataBuilder()
                        .setImageName(activity.getResources().getResourceEntryName(errorEntity.getImageResId()))
                        .setTitle(errorEntity.getTitle())
                        .setSubtitle(errorEntity.getSubtitle())
                        .setAction(new Action.ActionBuilder()
                                .setText(errorEntity.getText())
                                .setEvents(Arrays.asList(hideOverlayEvent, event))
                                .build())
                        .build())
                .build("default_error", "error")));
        // The overlay shows the brick built above, matched by its "default_error" id.
        final FloxEvent overlayEvent = createOverlayEvent("show_overlay", "default_error", brickDataSourceId);
        flox.dispatchEvent(overlayEvent);
    }

    public static void showErrorSnackBar(
            final Flox flox, final FloxEvent event, final AppCompatActivity activity, final Integer statusCode) {
        // The secondary style supplies the snackbar text and action label; the action
        // re-dispatches the original request event.
        final ErrorVisualModel errorEntity = UIErrorHandler.createSecondaryStyle(activity, statusCode);
        final FloxEvent snackbarEvent = new FloxEvent.FloxEventBuilder()
                .setData(new ShowSnackBarEventData.Builder()
                        .setText(errorEntity.getTitle())
                        .setDuration(SnackBarDuration.LONG)
                        .setAction(errorEntity.getText(), Collections.singletonList(event))
                        .setStyle(SnackBarStyle.ERROR)
                        .build())
                .build("show_snackbar");
        flox.dispatchEvent(snackbarEvent);
    }

    public static void showErrorView(
            final Flox flox, final FloxEvent event, final Throwable throwable, final FloxErrorHandler errorHandler, final ViewGroup rootView) {
        // Retry from the inline view goes through dispatchDeferredEvent.
        errorHandler.showErrorInline(rootView, throwable, () -> RequestHelper.dispatchDeferredEvent(flox, event));
    }

    /**
     * Hands the event straight to flox.dispatchEvent, exactly like dispatchEvent.
     */
    public static void dispatchDeferredEvent(Flox flox, FloxEvent event) {
        flox.dispatchEvent(event);
    }

}
