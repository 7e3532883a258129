/*
 * Picks which renderers receive an error from two remote flags, each read synchronously with a
 * default of false. The tracking source is created again on every call, while the generic tracker
 * is built lazily once and then reused.
 */
package app.errorhandler.ui

import android.content.Context
import app.errorhandler.module.ErrorTraceModule
import com.quanerex.android.errorhandler.v2.tracks.sources.GenericErrorTrackingSource
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import java.util.LinkedList

internal object ErrorTrackerRegistry {
    /**
     * Returns an empty list when both flags are off. When both are on, the tracking source comes
     * first and the shared tracker second.
     */
    fun getTrackers(context: Context): Collection<ErrorVisualRenderer> {
        val isTrackingEnabled: Boolean = FeatureFlagChecker.isFeatureEnabledSyncLegacy(
            context, 
            "is_error_ux_v2_tracking_enabled",
            false)
        val isMelidataEnabled: Boolean = FeatureFlagChecker.isFeatureEnabledSyncLegacy(
            context, 
            "is_error_ux_melidata_tracking_enabled",
            false)
        
        // A new list instance is filled on every call and then returned, so an
        // earlier result is not changed by later calls.
        val trackers = LinkedList<ErrorVisualRenderer>()
        if(isTrackingEnabled) trackers.add(ErrorTraceModule.createTrackingSource(context))
        if(isMelidataEnabled) trackers.add(getErrorTracker())
        
        return trackers
    }
    
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still create only one
     * instance.
     */
    private val lazyTracker = lazy { createErrorTracker() }

    private fun createErrorTracker(): GenericErrorTrackingSource =
        ErrorTraceModule.getTraceSource()
    
    private fun getErrorTracker(): GenericErrorTrackingSource =
        lazyTracker.value
}
