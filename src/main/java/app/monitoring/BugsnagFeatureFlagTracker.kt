/*
 * Mirrors feature flag values into Bugsnag, keeping at most 100 flags there and evicting the least
 * recently updated one. Both entry points turn the value into a string and go through updateFlag.
 * updateFlag holds the set's lock, so the ordered set and Bugsnag stay in step across threads.
 */
package app.monitoring

import com.bugsnag.android.Bugsnag
import com.quanerex.android.remote.configuration.keepnite.c_2
import java.util.Collections
import java.util.LinkedHashSet

/**
 * A feature flag tracker implementation that sends feature flag events
 * directly to Bugsnag.
 */
class BugsnagFeatureFlagTracker : c_2 {

    // Thread-safe collection to track existing flags and their order
    private val featureFlags = Collections.synchronizedSet(LinkedHashSet<String>())

    override fun a(flag: String, variant: Any) {
        updateFlag(flag, variant.toString())
    }

    override fun b(flag: String, status: Boolean) {
        updateFlag(flag, status.toString())
    }

    private fun updateFlag(flagName: String, value: String) {
        synchronized(featureFlags) {
            // Removing and re-adding moves an existing flag to the end of the insertion order,
            // marking it as most recent. No eviction is needed, since the count stays the same.
            if (featureFlags.contains(flagName)) {
                featureFlags.remove(flagName)
            } else if (featureFlags.size >= MAX_FEATURE_FLAGS) {
                // The first element is the one updated longest ago. For example, with 100 flags
                // tracked, a new 101st name drops the first and clears it in Bugsnag.
                val oldestFlag = featureFlags.first()
                featureFlags.remove(oldestFlag)
                Bugsnag.clearFeatureFlag(oldestFlag)
            }

            featureFlags.add(flagName)

            Bugsnag.addFeatureFlag(flagName, value)
        }
    }

    private companion object {
        const val MAX_FEATURE_FLAGS = 100
    }
}
