/*
 * Registers an AdButtonState factory in the shared CacheKeyModule container when configuration
 * runs; the context argument is not used.
 */
package com.quanerex.android.location.core

import android.content.Context
import com.quanerex.android.configuration.manager.Configurable
import app.configuration.ConfigurableDefaults
import app.events4.AdButtonState
import app.di2.CacheKeyModule
import location.CloseAllAction
import org.koin.core.qualifier.named
import scope.CoreOverrideScope

/**
 * Class to configure geolocation
 */
class GeoLocationConfigurator : Configurable {
    override fun getPriority() = ConfigurableDefaults.defaultPriority(this)

    override fun configure(context: Context?) {
        // Runs with the container's dependency resolver as receiver when the single is first
        // created, yielding a CloseAllAction.
        val def: CoreOverrideScope.() -> AdButtonState = {
            CloseAllAction()
        }
        val container = CacheKeyModule.container
        // Registers the instance as a Koin singleton under an empty qualifier.
        container.addDefinition("", AdButtonState::class.java) {
            single(named("")) { container.dependencyResolver.def() }
        }
    }
}
