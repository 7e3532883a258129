/*
 * Plugs app monitoring into the configuration manager: configure passes the given Context straight
 * to AppMonitoringSetup.setup.
 */
package com.quanerex.android.advertising.analytics.log.configurator

import android.content.Context
import com.quanerex.android.app_monitoring.setup.features.AppMonitoringSetup
import com.quanerex.android.configuration.manager.Configurable

class AdsAnalyticsLogSetup : Configurable {
    override fun configure(context: Context) {
        AppMonitoringSetup.setup(context)
    }
}
