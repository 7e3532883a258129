/*
 * Contract for a flag service that answers per-flag queries with a caller-supplied fallback and
 * lists its enabled flags. Two default methods supply fixed starter sets by delegating to static
 * helpers in the nested class, which build the sets from literal arrays. The first set covers the
 * general, error-tracking, tracking-data, logs, RUM and traces flags. The second covers session
 * replay and the OTEL traces, logs and metrics flags.
 */
package app.monitoring4;

import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract interface AppMonitoringSetup2 {
    public abstract boolean isFlagEnabled(AppMonitoringFlags flag, boolean defaultValue);
    
    public abstract Set<AppMonitoringFlags> getEnabledFlags();

    /**
     * Each call builds a fresh read-only set through the helper, and an implementation may
     * override this to return something else.
     */
    default Set<AppMonitoringFlags> defaultFlags() { return DefaultFlagSets.defaultEnabledFlags(this); }

    default Set<AppMonitoringFlags> defaultSessionFlags() { return DefaultFlagSets.defaultSessionFlags(this); }
    
    public static abstract class DefaultFlagSets {
        /**
         * The setup argument is never read, so every implementation gets the same twelve flags,
         * kept in this insertion order.
         */
        public static Set defaultEnabledFlags(AppMonitoringSetup2 setup) {
            return SetsKt.setOf(new AppMonitoringFlags[]{AppMonitoringFlags.APP_MONITORING_ENABLED,
                    AppMonitoringFlags.BUGSNAG_ERRORTRACKING_CONFIGURE_ENABLED,
                    AppMonitoringFlags.BUGSNAG_ERRORTRACKING_REGISTER_SERVICE_ENABLED,
                    AppMonitoringFlags.DATADOG_ERRORTRACKING_CONFIGURE_ENABLED,
                    AppMonitoringFlags.TRACKINGDATA_CONFIGURE_ENABLED,
                    AppMonitoringFlags.TRACKINGDATA_REGISTER_SERVICE_ENABLED,
                    AppMonitoringFlags.DATADOG_LOGS_CONFIGURE_ENABLED,
                    AppMonitoringFlags.DATADOG_LOGS_REGISTER_SERVICE_ENABLED,
                    AppMonitoringFlags.DATADOG_RUM_CONFIGURE_ENABLED,
                    AppMonitoringFlags.DATADOG_RUM_REGISTER_SERVICE_ENABLED,
                    AppMonitoringFlags.DATADOG_TRACES_CONFIGURE_ENABLED,
                    AppMonitoringFlags.DATADOG_TRACES_REGISTER_SERVICE_ENABLED});
        }
        
        /**
         * Builds ten flags and, like the other helper, ignores its setup argument.
         */
        public static Set defaultSessionFlags(AppMonitoringSetup2 setup) {
            return SetsKt.setOf(new AppMonitoringFlags[]{AppMonitoringFlags.SESSION_REPLAY_CONFIGURE_ENABLED,
                    AppMonitoringFlags.OTEL_TRACES_CONFIGURE_ENABLED,
                    AppMonitoringFlags.OTEL_TRACES_REGISTER_SERVICE_ENABLED,
                    AppMonitoringFlags.OTEL_TRACES_INTERNAL_SAMPLING_ENABLED,
                    AppMonitoringFlags.OTEL_LOGS_CONFIGURE_ENABLED,
                    AppMonitoringFlags.OTEL_LOGS_REGISTER_SERVICE_ENABLED,
                    AppMonitoringFlags.OTEL_LOGS_INTERNAL_SAMPLING_ENABLED,
                    AppMonitoringFlags.OTEL_METRICS_CONFIGURE_ENABLED,
                    AppMonitoringFlags.OTEL_METRICS_REGISTER_SERVICE_ENABLED,
                    AppMonitoringFlags.OTEL_METRICS_INTERNAL_SAMPLING_ENABLED});
        }
    }
}
