/*
 * Creates a new FallbackFlagService on each invocation, with no context or configuration.
 */
package com.quanerex.android.app_monitoring.setup.infra.featureEnabler

import featureflags.FallbackFlagService
import featureflags.FlagService

object FallbackFlagServiceFactory : () -> FlagService {
    override fun invoke(): FlagService = FallbackFlagService()
}
