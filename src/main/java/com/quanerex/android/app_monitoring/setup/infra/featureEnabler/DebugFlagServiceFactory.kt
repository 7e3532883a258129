/*
 * Builds a CustomFlagService controlled by the debug flag, whose refresh stores true everywhere
 * unless the remote value is false.
 */
package com.quanerex.android.app_monitoring.setup.infra.featureEnabler

import android.content.Context
import featureflags.FlagService

class DebugFlagServiceFactory(private val context: Context) : () -> FlagService {
    override fun invoke(): FlagService = CustomFlagService(
        context = context,
        flag = AppMonitoringFlags.APP_MONITORING_DEBUG_ENABLED,
        defaultFlag = true,
    )
}
