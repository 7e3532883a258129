/*
 * Wraps four AppMonitoringFlags inputs in AppMonitoringFeatureCheck objects and exposes each one
 * as a Boolean that reads that check's isEnabled on every access. Each check is built by a lazy
 * delegate the first time its property, or the matching is…Enabled getter, is read. Kotlin's
 * default synchronized lazy builds it at most once per instance, and constructing an instance
 * creates no check at all. FullMonitoringFlags is the only subclass that supplies the fourth
 * input. The other six nested subclasses share the same three-argument constructor and all leave
 * shouldRegisterServiceNoSampling null.
 */
package app.monitoring.sampling

import app.monitoring4.AppMonitoringFeatureCheck
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags

/**
 * Container for [AppMonitoringFeatureCheck]s, each created lazily from its [AppMonitoringFlags].
 * The shouldRegisterServiceNoSampling flag is optional.
 */
abstract class MonitoringFlags(
    shouldConfigure: AppMonitoringFlags,
    shouldRegisterService: AppMonitoringFlags,
    internalSampling: AppMonitoringFlags,
    shouldRegisterServiceNoSampling: AppMonitoringFlags? = null,
) {
    /** External configuration flag. */
    val shouldConfigure: AppMonitoringFeatureCheck by lazy { AppMonitoringFeatureCheck(shouldConfigure) }

    /** Service registration flag. */
    val shouldRegisterService: AppMonitoringFeatureCheck by lazy { AppMonitoringFeatureCheck(shouldRegisterService) }

    /** Internal sampling flag. */
    val internalSampling: AppMonitoringFeatureCheck by lazy { AppMonitoringFeatureCheck(internalSampling) }

    /** Service registration without sampling flag (optional). */
    val shouldRegisterServiceNoSampling: AppMonitoringFeatureCheck by lazy {
        // Inside this initializer the name resolves to the nullable constructor parameter, which
        // shadows the property of the same name; the other three lazy blocks rely on the same
        // rule. Renaming only the parameter would make the lambda read the property it is
        // initializing and recurse. For the six three-argument subclasses the parameter is null,
        // so this builds AppMonitoringFeatureCheck(null) on the first read of
        // shouldRegisterServiceNoSampling or isShouldRegisterServiceNoSamplingEnabled. The
        // property type stays non-null either way, and what isEnabled then returns is decided
        // inside AppMonitoringFeatureCheck.
        AppMonitoringFeatureCheck(shouldRegisterServiceNoSampling)
    }

    /**
     * `true` if internal sampling is enabled.
     */
    val isInternalSamplingEnabled: Boolean
        get() = internalSampling.isEnabled

    /**
     * `true` if shouldConfigure is enabled.
     */
    val isShouldConfigureEnabled: Boolean
        get() = shouldConfigure.isEnabled

    /**
     * `true` if shouldRegisterService is enabled.
     */
    val isShouldRegisterServiceEnabled: Boolean
        get() = shouldRegisterService.isEnabled

    /**
     * `true` if shouldRegisterServiceNoSampling is enabled.
     */
    val isShouldRegisterServiceNoSamplingEnabled: Boolean
        get() = shouldRegisterServiceNoSampling.isEnabled

    /**
     * Uses all four flags, including shouldRegisterServiceNoSampling.
     */
    class FullMonitoringFlags(
        shouldConfigure: AppMonitoringFlags,
        shouldRegisterService: AppMonitoringFlags,
        internalSampling: AppMonitoringFlags,
        shouldRegisterServiceNoSampling: AppMonitoringFlags,
    ) : MonitoringFlags(shouldConfigure, shouldRegisterService, internalSampling, shouldRegisterServiceNoSampling)

    /**
     * Leaves shouldRegisterServiceNoSampling unset.
     */
    class SamplingOnlyFlags(
        shouldConfigure: AppMonitoringFlags,
        shouldRegisterService: AppMonitoringFlags,
        internalSampling: AppMonitoringFlags,
    ) : MonitoringFlags(shouldConfigure, shouldRegisterService, internalSampling)

    /**
     * Leaves shouldRegisterServiceNoSampling unset.
     */
    class RegistrationFlags(
        shouldConfigure: AppMonitoringFlags,
        shouldRegisterService: AppMonitoringFlags,
        internalSampling: AppMonitoringFlags,
    ) : MonitoringFlags(shouldConfigure, shouldRegisterService, internalSampling)

    /**
     * Leaves shouldRegisterServiceNoSampling unset.
     */
    class ConfigurationFlags(
        shouldConfigure: AppMonitoringFlags,
        shouldRegisterService: AppMonitoringFlags,
        internalSampling: AppMonitoringFlags,
    ) : MonitoringFlags(shouldConfigure, shouldRegisterService, internalSampling)

    /**
     * Leaves shouldRegisterServiceNoSampling unset.
     */
    class DefaultFlags(
        shouldConfigure: AppMonitoringFlags,
        shouldRegisterService: AppMonitoringFlags,
        internalSampling: AppMonitoringFlags,
    ) : MonitoringFlags(shouldConfigure, shouldRegisterService, internalSampling)

    /**
     * Leaves shouldRegisterServiceNoSampling unset.
     */
    class ReducedFlags(
        shouldConfigure: AppMonitoringFlags,
        shouldRegisterService: AppMonitoringFlags,
        internalSampling: AppMonitoringFlags,
    ) : MonitoringFlags(shouldConfigure, shouldRegisterService, internalSampling)

    /**
     * Leaves shouldRegisterServiceNoSampling unset.
     */
    class MinimalFlags(
        shouldConfigure: AppMonitoringFlags,
        shouldRegisterService: AppMonitoringFlags,
        internalSampling: AppMonitoringFlags,
    ) : MonitoringFlags(shouldConfigure, shouldRegisterService, internalSampling)
}
