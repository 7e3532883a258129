package com.quanerex.android.everest_canvas.animation.configurator

import android.content.Context
import canvas.animation.CanvasAnimationManagerLoader
import koin.AnalyticsDefinitions
import com.quanerex.android.configuration.manager.Configurable

/**
 * Configurator class for setting up Canvas animations in the Koin dependency injection framework.
 * Implements the [Configurable] interface to provide custom configuration for Canvas animations.
 */
internal class CanvasAnimationConfigurator : Configurable {
    /**
     * Registers the Canvas animation manager loader as a factory in the dependency injection container.
     *
     * @param context The Android context used for configuration
     */
    override fun configure(context: Context) {
        // The lambda is stored by the container rather than run here, so the loader is obtained
        // only when the registered bean is resolved.
        AnalyticsDefinitions.container.register(bean = { CanvasAnimationManagerLoader.get() })
    }
}
