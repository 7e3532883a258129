/*
 * Groups three AppMonitoringFlags for one feature: whether to configure it, whether to register
 * its service, and whether it is internally sampled. Each flag is wrapped in a FeatureEnabler that
 * is built only on first access. The sealed hierarchy has five subclasses with identical
 * constructors that just pass the three flags upward. The subclass type is therefore the only
 * thing that tells one map from another, and no map can exist outside these five.
 */
package com.quanerex.android.app_monitoring.setup.features.featureManager

import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.FeatureEnabler

/**
 * Holds the mapping required for this library features flag
 */
internal sealed class FeatureFlagMap(
    shouldConfigure: AppMonitoringFlags,
    shouldRegisterService: AppMonitoringFlags,
    internalSampling: AppMonitoringFlags,
) {
    /**
     * Each enabler is exposed as a Lazy, so callers must read .value. No FeatureEnabler is built
     * for a flag that is never queried.
     */
    val featureEnablerShouldConfigurer = lazy { FeatureEnabler(shouldConfigure) }
    val featureEnablerShouldRegisterService = lazy { FeatureEnabler(shouldRegisterService) }
    val featureEnablerIsInternallySampled = lazy { FeatureEnabler(internalSampling) }

    /**
     * Adds no members of its own. Only its type sets it apart from the other four subclasses.
     */
    class FirstFlagMap(
        shouldConfigure: AppMonitoringFlags,
        shouldRegisterService: AppMonitoringFlags,
        internalSampling: AppMonitoringFlags,
    ): FeatureFlagMap(shouldConfigure, shouldRegisterService, internalSampling)
    class SecondFlagMap(
        shouldConfigure: AppMonitoringFlags,
        shouldRegisterService: AppMonitoringFlags,
        internalSampling: AppMonitoringFlags,
    ): FeatureFlagMap(shouldConfigure, shouldRegisterService, internalSampling)
    class ThirdFlagMap(
        shouldConfigure: AppMonitoringFlags,
        shouldRegisterService: AppMonitoringFlags,
        internalSampling: AppMonitoringFlags,
    ): FeatureFlagMap(shouldConfigure, shouldRegisterService, internalSampling)
    class FourthFlagMap(
        shouldConfigure: AppMonitoringFlags,
        shouldRegisterService: AppMonitoringFlags,
        internalSampling: AppMonitoringFlags,
    ): FeatureFlagMap(shouldConfigure, shouldRegisterService, internalSampling)
    class FifthFlagMap(
        shouldConfigure: AppMonitoringFlags,
        shouldRegisterService: AppMonitoringFlags,
        internalSampling: AppMonitoringFlags,
    ): FeatureFlagMap(shouldConfigure, shouldRegisterService, internalSampling)
}
