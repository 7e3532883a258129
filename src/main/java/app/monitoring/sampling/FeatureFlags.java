/*
 * Declares queries over signals: the enabled and disabled signal lists, per-signal status checks,
 * and the environment and version strings.
 */
package app.monitoring.sampling;

import com.quanerex.android.app_monitoring.setup.features.featureManager.Signal;

import java.util.List;

public interface FeatureFlags {
    List getEnabledSignals();

    List getDisabledSignals();

    boolean isSignalActive(Signal signal);

    boolean isSignalDisabled(Signal signal);

    String getEnvironment();

    String getVersion();

    boolean isSignalEnabled(Signal signal);
}
