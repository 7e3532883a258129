/*
 * Performs a Flox request event: it shows loading through RequestHelper, fills in a missing base
 * URL, builds a Retrofit call (scoped or plain, chosen by a remote flag) and enqueues it with a
 * RequestCallback. The callback ends loading, then either flattens the response body into a list
 * of events and dispatches them up to and including the first render event, or hands the failure
 * to RequestHelper's error handling. In both outcomes it signals the completion callback and
 * finishes the named "request" trace, provided the Flox instance still has an activity.
 */
package flox.request;

import android.content.Context;
import android.text.TextUtils;

import com.quanerex.android.commons.logging.Log;
import com.quanerex.android.flox.appmonitoring.performance.AbstractPerformanceTracker;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.RenderEventData;
import com.quanerex.android.flox.engine.event_data_models.request.ExecuteEventsData;
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.performers.CompletionCallback;
import com.quanerex.android.flox.engine.performers.Performer;
import com.quanerex.android.flox.engine.performers.request.scope.FloxRequestScope;
import com.quanerex.android.flox.engine.performers.request.scope.RequestScopeRepository;
import com.quanerex.android.flox.utils.FloxDataPerformanceKt;
import com.quanerex.android.app_monitoring.core.services.tracer.Tracer;
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class RequestPerformer implements Performer {

    /**
     * Used for the legacy flag lookup that takes a context; the other flags here are read through
     * the static method.
     */
    public final FeatureFlagChecker featureFlags = FeatureFlagChecker.INSTANCE;
    /**
     * Replaced on every perform call, so it holds the tracker of the latest request; each callback
     * keeps its own reference.
     */
    public AbstractPerformanceTracker performanceTracker;

    @Override
    public void perform(final Flox flox, final FloxEvent floxEvent, final CompletionCallback listener) {
        final boolean isTrackingEnabled = FeatureFlagChecker.isFeatureEnabledSync("flox_android_is_tracking_performance_appMonitoring_enabled", false);
        // The named "request" tracker times the whole request, and its trace is handed to
        // showLoading, which builds the loading tracker around it.
        performanceTracker = new AbstractPerformanceTracker.NamedPerformanceTracker("request", FloxDataPerformanceKt.toPerformanceData(flox), null, null, isTrackingEnabled);
        final Tracer loadingTrace = performanceTracker.getTrace();
        // showLoading calls trace::set synchronously at its end, so trace.get() already holds the
        // loading trace when the callback is built.
        final AtomicReference<Tracer> trace = new AtomicReference<>();
        final RequestEventData data = (RequestEventData) floxEvent.getData();

        RequestHelper.showLoading(flox, floxEvent, loadingTrace, trace::set);

        // A request without its own base URL falls back to the Flox instance's one; this mutates
        // the event data, so a retry of the same event reuses the filled value.
        if (TextUtils.isEmpty(data.getBaseUrl())) {
            data.setBaseUrl(flox.getBaseUrl());
        }
        // The flag defaults to true, so the scoped path is taken unless the flag is turned off.
        final boolean isFloxWithSourceConnEnabled = featureFlags.isFeatureEnabledSyncLegacy(
            flox.getContext(),
            "flox_http_connection_enabled",
            true);

        if(isFloxWithSourceConnEnabled) {
            // Both branches configure the call the same way; only the performer differs, the
            // scoped one carrying a FloxRequestScope. enqueue returns at once and the callback
            // runs when the call completes.
            createScopedRequest(flox.getId(), flox.getContext())
                    .setAccessToken(flox.getAccessToken())
                    .setScope(flox.getScope())
                    .setHeaders(flox.getEventDataTypes())
                    .setPathParams(flox.getBrickDataTypes())
                    .buildCall(floxEvent, flox.getStorage(), flox).enqueue(new RequestCallback(flox, floxEvent, listener, performanceTracker, trace.get()));
        } else {
            createRequest(flox.getId())
                    .setAccessToken(flox.getAccessToken())
                    .setScope(flox.getScope())
                    .setHeaders(flox.getEventDataTypes())
                    .setPathParams(flox.getBrickDataTypes())
                    .buildCall(floxEvent, flox.getStorage(), flox).enqueue(new RequestCallback(flox, floxEvent, listener, performanceTracker, trace.get()));
        }

    }

    // Region Helpers

    public RequestEventPerformer createRequest(final String requestId) {
        return new RequestEventPerformer(requestId);
    }

    public RequestEventPerformer createScopedRequest(final String requestId, Context context) {
        // A fresh repository and scope are created on each call; nothing is cached between
        // requests.
        RequestScopeRepository repository = new RequestScopeRepository(context);
        FloxRequestScope scope = new FloxRequestScope(repository);
        return new RequestEventPerformer(requestId, scope);
    }

    // Region Response Callback

    public static class RequestCallback implements Callback {

        public final Flox flox;
        public final FloxEvent event;
        public final CompletionCallback listener;
        /**
         * Starts empty and is filled by flattenEvents in onResponse.
         */
        public List<FloxEvent> pendingEvents = new ArrayList<>();
        public AbstractPerformanceTracker tracker;
        /**
         * The loading trace, finished by RequestHelper.finishLoading; tracker above is the
         * whole-request tracker.
         */
        public Tracer tracer;
        

        public RequestCallback(Flox flox, FloxEvent event, CompletionCallback listener,
                        final AbstractPerformanceTracker tracker, final Tracer tracer) {
            this.flox = flox;
            this.event = event;
            this.listener = listener;
            this.tracker = tracker;
            this.tracer = tracer;
        }

        @Override
        public void onResponse(Call call, Response response) {
            // If the Flox instance or its activity is gone, returns without any UI, completion
            // callback or trace finish.
            if (!isFloxReady(flox)) {
                return;
            }
            final boolean fullScreenWithoutHide = isFullScreenWithoutHide((RequestEventData) event.getData());
            // Loading ends before the result is handled, except in "fullscreen_without_hide" mode,
            // where a successful response leaves the overlay shown.
            finishTracing(flox, fullScreenWithoutHide);
            if (response.isSuccessful()) {
                flox.finishActivityIfNeeded();
                FloxEvent currentEvent = (FloxEvent) response.body();
                // Example: a body of execute_events{[A, render R, B]} flattens to [A, R, B]; A is
                // dispatched, R receives [B] as its pending events and is dispatched, and the loop
                // stops, so B runs only through R.
                flattenEvents(currentEvent, pendingEvents);
                for (int i = 0; i < pendingEvents.size(); i++) {
                    if (pendingEvents.get(i).getType().equals("render")) {
                        FloxEvent event = pendingEvents.get(i);
                        // The render event carries every event that follows it
                        List<FloxEvent> pending = new ArrayList<>(pendingEvents.subList(i + 1, pendingEvents.size()));
                        ((RenderEventData) event.getData()).setPendingEvents(pending);
                        flox.dispatchEvent(event);
                        break;
                    }
                    flox.dispatchEvent(pendingEvents.get(i));
                }
            } else {
                // A non-success status is wrapped in HttpException for the error views, and the
                // error body's string form is recorded on the tracker.
                RequestHelper.finishLoading(flox, ((RequestEventData) event.getData()).getLoadingMode(), tracer);
                RequestHelper.handleRequestError(flox, event, response, new HttpException(response));

                if (tracker != null) {
                    tracker.recordError(new Exception(String.valueOf(response.errorBody())));
                }
            }
            // Completion and trace finish follow both the success and error branches.
            if (listener != null)
                listener.onComplete();
            if (tracker != null)
                tracker.finishTrace();
        }

        @Override
        public void onFailure(Call call, Throwable throwable) {
            // The error is recorded before the readiness check, so it is kept even when the method
            // returns early.
            Log.debug(this, "An error occurred while executing the request", throwable);
            if (tracker != null) {
                tracker.recordError(new Exception(throwable));
            }
            if (!isFloxReady(flox)) {
                return;
            }
            RequestHelper.finishLoading(flox, ((RequestEventData) event.getData()).getLoadingMode(), tracer);
            // No response exists here, so handleRequestError gets a null status code and body.
            RequestHelper.handleRequestError(flox, event, null, throwable);
            if (listener != null)
                listener.onComplete();
            if (tracker != null)
                tracker.finishTrace();
        }

        // Region Private

        public final void finishTracing(final Flox flox, final boolean fullScreenWithoutHide) {
            if (!fullScreenWithoutHide) {
                RequestHelper.finishLoading(flox, ((RequestEventData) event.getData()).getLoadingMode(), tracer);
            }
        }
        /**
         * Depth-first: execute_events and execute_events_sync wrappers are dropped and their
         * children expanded in order, so execute_events{[X, execute_events_sync{[Y, Z]}]} gives
         * [X, Y, Z]; a wrapper with null data or a null list adds nothing.
         */
        public final void flattenEvents(FloxEvent currentEvent, List<FloxEvent> pendingEvents) {
            if (currentEvent.getType().equals("execute_events_sync")
                || currentEvent.getType().equals("execute_events")) {
                ExecuteEventsData executeEventsData = (ExecuteEventsData) currentEvent.getData();
                if (executeEventsData != null && executeEventsData.getEvents() != null) {
                    for (FloxEvent event : executeEventsData.getEvents()) {
                        flattenEvents(event, pendingEvents);
                    }
                }
            } else {
                pendingEvents.add(currentEvent);
            }
        }

        public final boolean isFloxReady(final Flox flox) {
            // Ready means a non-null Flox instance whose AppCompatActivity is non-null.
            return flox != null && flox.getAppCompatActivity() != null;
        }

        public final boolean isFullScreenWithoutHide(final RequestEventData data) {
            // Null data counts as not "fullscreen_without_hide", so finishTracing still ends
            // loading.
            return (data != null) ? "fullscreen_without_hide".equals(data.getLoadingMode()) : false;
        }

    }

}
