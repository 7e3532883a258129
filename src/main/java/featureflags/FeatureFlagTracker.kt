package featureflags

import com.datadog.android.rum.GlobalRumMonitor

/**
 * Hands each feature flag's value to Datadog's RUM as a flag evaluation.
 */
class FeatureFlagTracker {
    fun track(name: String, value: Any) {
        GlobalRumMonitor.get().addFeatureFlagEvaluation(name, value)
    }
}
