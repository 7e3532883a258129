/*
 * Picks the resolver's flag service that exactly matches the configured environment name; any
 * other name, including a different letter case, gets the default service.
 */
package com.quanerex.android.app_monitoring.setup.infra.featureEnabler

import featureflags.FlagService

class FlagServiceSelector(private val resolver: FlagServiceResolver) : () -> FlagService {
    override fun invoke(): FlagService = when (resolver.config.environment) {
        "testapp" -> resolver.testAppService.value
        "mds"     -> resolver.mdsService.value
        "debug"   -> resolver.debugService.value
        "release" -> resolver.releaseService.value
        else      -> resolver.defaultService.value
    }
}
