/*
 * Creates a new DefaultFlagService on each invocation, with no context or configuration.
 */
package com.quanerex.android.app_monitoring.setup.infra.featureEnabler

import featureflags.DefaultFlagService
import featureflags.FlagService

object DefaultFlagServiceFactory : () -> FlagService {
    override fun invoke(): FlagService = DefaultFlagService()
}
