package app.dispatch

import com.quanerex.android.app_monitoring.setup.infra.activator.BaseActivator

/**
 * Base for configurators that build an activator from [data].
 */
abstract class SdkConfigurator(
    val data: SDKConfiguratorData,
) {
    /**
     * Each subclass supplies the activator built from its own data.
     */
    abstract val activator: BaseActivator
}
