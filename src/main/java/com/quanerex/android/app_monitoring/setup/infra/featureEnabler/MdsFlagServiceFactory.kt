/*
 * Builds a CustomFlagService controlled by the MDS flag, whose refresh stores false everywhere
 * unless the remote value enables it.
 */
package com.quanerex.android.app_monitoring.setup.infra.featureEnabler

import android.content.Context
import featureflags.FlagService

class MdsFlagServiceFactory(private val context: Context) : () -> FlagService {
    override fun invoke(): FlagService = CustomFlagService(
        context = context,
        flag = AppMonitoringFlags.APP_MONITORING_MDS_ENABLED,
        defaultFlag = false,
    )
}
