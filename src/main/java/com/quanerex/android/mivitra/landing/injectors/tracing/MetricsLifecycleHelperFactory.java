/*
 * Picks a metrics helper by flag: true gives the enabled helper, false gives one whose methods do
 * nothing.
 */
package com.quanerex.android.mivitra.landing.injectors.tracing;

public final class MetricsLifecycleHelperFactory {
    public final MetricsLifecycleHelper create(boolean fetchMetrics) {
        if(fetchMetrics) {
            return new EnabledMetricsLifecycleHelper();
        } else {
            return new NoOpMetricsLifecycleHelper();
        }
    }
}
