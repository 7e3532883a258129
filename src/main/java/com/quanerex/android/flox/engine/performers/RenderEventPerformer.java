/*
 * Opens a new screen for the brick named by a render event. perform starts a root "render" tracer,
 * looks up the brick from the event's RenderEventData and hands it to startActivity3, which starts
 * a nested tracer under it. startActivity3 fills a Bundle of extras and then picks the target in
 * this order: an activity class the flox registers for the brick's UI type, then a fragment class,
 * which is added in place with no new activity, and otherwise createIntent. createIntent picks a
 * header activity from the brick's header mode and feature flags. The performanceData and
 * isTrackingEnabled fields are set in perform and read by the nested tracers, so the helper
 * methods expect perform to have run first.
 */
package com.quanerex.android.flox.engine.performers;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanerex.android.app_monitoring.core.services.tracer.Tracer;
import com.quanerex.android.flox.FloxTransition;
import com.quanerex.android.flox.appmonitoring.model.FloxDataPerformance;
import com.quanerex.android.flox.appmonitoring.performance.AbstractPerformanceTracker;
import com.quanerex.android.flox.engine.BrickHelper;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.FloxActivity;
import com.quanerex.android.flox.engine.FloxAndesHeaderActivity;
import com.quanerex.android.flox.engine.FloxHeaderActivity;
import com.quanerex.android.flox.engine.MeliToolbarFloxActivity;
import com.quanerex.android.flox.engine.event_data_models.RenderEventData;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.flox_models.HeaderBrickData;
import com.quanerex.android.flox.engine.flox_models.HeaderMode;
import com.quanerex.android.flox.engine.flox_models.StandardHeader;
import com.quanerex.android.flox.utils.BundleSetupUtils;
import com.quanerex.android.flox.utils.FloxDataPerformanceKt;
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;
import config.header.HeaderActionBarProvider;
import config.header.HeaderConfigHolder;
import config.header.NavigationConfigHolder;
import config.header.StandardHeaderConfig;
import navigation.DeeplinkOptions;
import navigation.Navigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RenderEventPerformer implements Performer {

    /**
     * Used only for the header lookups in createIntent and hasHeaderContent.
     */
    public BrickHelper brickFinder = new BrickHelper();

    /**
     * Replaced on every perform call, and reused as the payload of each nested method tracer.
     */
    public FloxDataPerformance performanceData;

    public final String startActivityKey = "start_activity";
    public final String renderModeKey = "render_mode";
    /**
     * Root tracer of the most recent perform call; perform finishes it after the completion
     * callback.
     */
    public AbstractPerformanceTracker tracer;
    /**
     * Read from a feature flag on every perform call and passed on to each nested tracer.
     */
    public Boolean isTrackingEnabled = false;

    @Override
    public void perform(@NonNull Flox flox, @NonNull FloxEvent event, @Nullable CompletionCallback completionCallback) {
        // start tracer
        Map<String, Object> extras = new HashMap();
        // getRenderMode is not final, so the value recorded here comes from whichever subclass
        // runs.
        extras.put(renderModeKey, getRenderMode());
        performanceData = FloxDataPerformanceKt.toPerformanceData(flox);
        // The second argument, false, is the value used when the flag cannot be resolved.
        isTrackingEnabled = FeatureFlagChecker.isFeatureEnabledSync("flox_android_is_tracking_performance_appMonitoring_enabled", false);
        tracer = new AbstractPerformanceTracker.NamedPerformanceTracker("render", performanceData, null, extras, isTrackingEnabled);
        // The started tracer becomes the parent of the "start_activity" and
        // "create_intent_for_view_bricks" tracers.
        Tracer currentTracer = tracer.start();
        // The cast throws ClassCastException if the data is some other type. Null data skips
        // rendering, but the callback and the tracer finish still run.
        final RenderEventData renderEventData = (RenderEventData) event.getData();

        if (renderEventData != null) {
            // The brick may be null here; startActivity3 then uses null for both the brick id and
            // the brick type.
            final FloxBrick floxBrick = flox.getBrick(renderEventData.getBrickId());
            startActivity3(flox, floxBrick, event, currentTracer);
        }

        // Runs whether or not a screen was opened.
        if (completionCallback != null) {
            completionCallback.onComplete();
        }

        // finish tracer
        tracer.finish();
    }

    /**
     * With no standard header mode, the result is FloxActivity, or MeliToolbarFloxActivity when
     * there is no custom header brick and the toolbar flag is on. Any other mode is passed to
     * resolveActivityClass. A child tracer is timed only when a parent tracer is given.
     */
    public final Intent createIntent(final Flox flox, Navigator analytics, DeeplinkOptions options, String brickId, Tracer currentParentTracer) {
        HeaderMode headerMode = null;
        Tracer currentTracer = null;
        if (currentParentTracer != null) {
            currentTracer = new AbstractPerformanceTracker.MethodPerformanceTracker("create_intent_for_view_bricks", performanceData, currentParentTracer, null, isTrackingEnabled).start();
        }

        StandardHeader standardHeader = brickFinder.getStandardHeader(brickFinder.getHeaderBrickById(flox, brickId));
        if (standardHeader != null) {
            // headerMode stays null when the brick has no standard header, and that selects the
            // flag-based branch below.
            headerMode = standardHeader.getMode();
        }

        Class activityClass;

        if (headerMode == null) {
            boolean hasHeaderContent = hasHeaderContent(flox, brickId);
            activityClass = FloxActivity.class;
            // Example: a header brick whose data has a custom header brick id gives FloxActivity
            // even with the flag on. No header brick with the flag on gives
            // MeliToolbarFloxActivity.
            if (!hasHeaderContent && FeatureFlagChecker.isFeatureEnabledSync("flox_enable_melitoolbar_new_activity", false)) {
                activityClass = MeliToolbarFloxActivity.class;
            }
        } else {
            // We will resolve for the Header Configuration defined by the brick first.
            activityClass = resolveActivityClass(headerMode, standardHeader, flox, brickId);
        }

        // The Navigator builds the intent from the chosen class and the deeplink options passed in
        // by startActivity3.
        Intent intent = analytics.newIntent(activityClass, options);

        if (currentTracer != null) currentTracer.finish();

        return intent;
    }

    /**
     * headerMode must not be null, because a switch on a null enum throws NullPointerException;
     * createIntent calls this only with a non-null mode. TRANSPARENT and EXPANDED map to header
     * activities, and every other mode falls back to the toolbar choice.
     */
    public final Class resolveActivityClass(HeaderMode headerMode, StandardHeader standardHeader, Flox flox, String brickId) {

        switch (headerMode) {
            case TRANSPARENT:
                // For TRANSPARENT, the header config is stored in one of two shared singleton
                // holders, not in the intent. Which holder is used depends on this flag, and the
                // flag defaults to FloxAndesHeaderActivity.transparentDefault.
                if (FeatureFlagChecker.isFeatureEnabledSync("flox_android_header_transparent_rebranding", FloxAndesHeaderActivity.transparentDefault)) {
                    NavigationConfigHolder navigationConfigHolder = NavigationConfigHolder.INSTANCE;
                    HeaderActionBarProvider navigationConfigProvider = new HeaderActionBarProvider(standardHeader);
                    navigationConfigHolder.setConfig(navigationConfigProvider);
                } else {
                    HeaderConfigHolder headerConfigHolder = HeaderConfigHolder.INSTANCE;
                    StandardHeaderConfig headerConfigProvider = new StandardHeaderConfig(standardHeader);
                    headerConfigHolder.setConfig(headerConfigProvider);
                }
                return FloxAndesHeaderActivity.class;

            case EXPANDED:
                return FloxHeaderActivity.class;

            default:

                // Same rule as the null-mode branch in createIntent, but the flag is read through
                // isFeatureEnabledSyncLegacy with the flox context.
                if (hasHeaderContent(flox, brickId)) {
                    return FloxActivity.class;
                }

                if (FeatureFlagChecker.INSTANCE.isFeatureEnabledSyncLegacy(flox.getContext(), "flox_enable_melitoolbar_new_activity", false)) {
                    return MeliToolbarFloxActivity.class;
                } else {
                    return FloxActivity.class;
                }
        }
    }

    public String getRenderMode() {
        // Used both as a tracer extra and as the transition name on any load that is not the
        // first.
        return "push";
    }

    /**
     * Returns true only when the header brick exists, has data, and that data has a non-null
     * custom header brick id. The cast on the last line assumes the data is HeaderBrickData.
     */
    public final boolean hasHeaderContent(Flox flox, String brickId) {

        if (brickFinder.getHeaderBrickById(flox, brickId) == null) {
            return false;
        } else if (brickFinder.getHeaderBrickById(flox, brickId).getData() == null) {
            return false;
        }

        return ((HeaderBrickData) brickFinder.getHeaderBrickById(flox, brickId).getData()).getCustomHeaderBrickId() != null;
    }

    /**
     * Steps run in this order: extras, target choice, first-load handling, brick removal, enter
     * transition, startActivity, and then clearing the first-load flag.
     */
    public final void startActivity3(Flox flox, FloxBrick floxBrick, FloxEvent action, Tracer currentParentTracer) {
        Tracer currentTracer = null;
        if (currentParentTracer != null) {
            currentTracer = new AbstractPerformanceTracker.MethodPerformanceTracker(startActivityKey, performanceData, currentParentTracer, null, isTrackingEnabled).start();
        }

        // On the first load, the transition comes from the flox's first animation screen type;
        // otherwise it is "push". Example: on a second render the transition is "push".
        final DeeplinkOptions renderMode = new DeeplinkOptions.Builder().setTransition(flox.isFirstLoad()? flox.getFirstAnimationScreenType() : getRenderMode()).setAnimated(false).build();

        String brickId = floxBrick == null ? null : floxBrick.getId();
        String brickType = floxBrick == null ? null : floxBrick.getUiType();

        // If both classes are registered for the brick type, the activity class takes precedence.
        final Class floxActivityClass = flox.getActivityClass(brickType);
        final Class floxFragmentClass = flox.getFragmentClass(brickType);

        Navigator analytics = flox.getAnalytics();

        // Prepare extras for new activity from brickId
        final String extraKey = analytics.getKey();
        final Bundle extras = new Bundle();
        // The brick id is stored under the Navigator's own key; the other entries use fixed keys.
        extras.putString(extraKey, brickId);
        extras.putSerializable("FLOX_TRACKING", action.getTracking());
        extras.putString("FLOX_ID", flox.getId());
        BundleSetupUtils.putSetup(extras, flox.getSetup());

        // Pending events are copied into an ArrayList only when the list is non-null and
        // non-empty, so an empty list adds no key.
        if (action.getData()!= null && ((RenderEventData) action.getData()).getPendingEvents() != null && !((RenderEventData) action.getData()).getPendingEvents().isEmpty()){
            extras.putSerializable("PREVIOUS_SCREEN_PENDING_EVENTS", new ArrayList<>(((RenderEventData) action.getData()).getPendingEvents()));
        }

        Intent intent;
        // Then, let's create the intent or build the fragment
        if (floxActivityClass != null) {
            intent = analytics.newIntent(floxActivityClass, renderMode);
        } else if (floxFragmentClass != null) {
            // The fragment branch returns early: the brick is not removed, no activity is started
            // and the first-load flag is not changed.
            final Bundle fragmentArgs = analytics.createBundle(null);
            fragmentArgs.putAll(extras);
            flox.addFragmentBrick(floxBrick, fragmentArgs);
            return;
        } else {
            intent = createIntent(flox, analytics, renderMode, brickId, currentTracer);
        }

        // Only on the first load is the new screen marked as the first activity, and only then is
        // the current activity asked to finish if needed.
        if (flox.isFirstLoad()) {
            intent.putExtra("FLOX_FIRST_ACTIVITY", true);
            flox.finishActivityIfNeeded();
        }

        intent.putExtras(extras);
        // The brick is removed from the flox once it has been handed to the new screen's extras.
        flox.removeBrickById(brickId);

        // The enter transition is applied only when it is non-empty and an AppCompatActivity is
        // present.
        if (renderMode.getTransition() != null && !renderMode.getTransition().isEmpty() && flox.getAppCompatActivity() != null) {
            FloxTransition.applyEnterTransition(renderMode.getTransition(), flox.getAppCompatActivity());
        }
        flox.getContext().startActivity(intent);

        // After starting the activity we want to set first load to false
        flox.setFirstLoad(false);
        if (currentTracer != null) currentTracer.finish();
    }
}
