/*
 * Implements Configurable: configure registers the supplied Context with ComponentCache, and the
 * priority comes from ConfigurableDefaults for this instance.
 */
package com.quanerex.android.crab_di_android.android.application

import android.content.Context
import app.configuration.ConfigurableDefaults
import com.quanerex.android.configuration.manager.Configurable
import component.cache.ComponentCache
import app.context3.registerContext

class CrabDIConfigurator : Configurable {
    override fun getPriority() = ConfigurableDefaults.defaultPriority(this)

    override fun configure(context: Context) {
        ComponentCache.registerContext(context)
    }
}
