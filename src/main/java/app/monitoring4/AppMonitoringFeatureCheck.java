/*
 * Answers whether a single monitoring flag is on by passing that flag and a flag service to
 * FeatureFlagsKt.isFlagEnabled. The service is the global setup's current flag service, fetched
 * through a Kotlin lazy on the first getSetup call and reused on every later call.
 */
package app.monitoring4;

import com.quanerex.android.app_monitoring.setup.features.AppMonitoringSetup;
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AppMonitoringFeatureCheck {
    public final AppMonitoringFlags flags;
    public final Lazy lazySetup;
    
    public final AppMonitoringSetup2 getSetup() { return (AppMonitoringSetup2) lazySetup.getValue(); }
    
    public static final AppMonitoringSetup2 createSetup() { return AppMonitoringSetup.INSTANCE.getCurrentFlagService(); }
    
    // Without flags the check is always off
    public final boolean isEnabled() {
        AppMonitoringFlags flags = this.flags;
        // getSetup runs only for a non-null flag, so a null flag never triggers the service
        // lookup.
        return flags != null ? FeatureFlagsKt.isFlagEnabled(getSetup(), flags) : false;
    }
    
    public AppMonitoringFeatureCheck(AppMonitoringFlags flags) {
        this.flags = flags;
        // The setup is resolved on first use
        lazySetup = LazyKt.lazy(() -> createSetup());
    }
}
