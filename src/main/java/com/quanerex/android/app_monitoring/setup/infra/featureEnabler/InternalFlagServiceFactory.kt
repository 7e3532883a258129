/*
 * Builds a new InternalFlagService bound to the given context on every invocation.
 */
package com.quanerex.android.app_monitoring.setup.infra.featureEnabler

import android.content.Context
import featureflags.FlagService

class InternalFlagServiceFactory(private val context: Context) : () -> FlagService {
    override fun invoke(): FlagService = InternalFlagService(context)
}
