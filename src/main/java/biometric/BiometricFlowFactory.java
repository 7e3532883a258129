/*
 * Builds a flow with the activity as host, rules and callback, plus a PlayerVideoUi gate.
 */
package biometric;

import analytics.AnalyticsTracker;

public abstract class BiometricFlowFactory {
    public static BiometricFlowController createFlow(BiometricActivity activity, AnalyticsTracker tracker) {
        return new BiometricFlowController(activity, activity, activity, new PlayerVideoUi(activity), tracker);
    }
}
