package com.quanerex.android.commons.utils.fresco.configurator

import android.content.Context
import com.quanerex.android.configuration.manager.Configurable
import fresco.FrescoInitializer

/**
 * Responsible for initializing fresco
 *
 * @param isDebug indicates if this library is being run in debug mode
 */
class FrescoConfigurator(val isDebug: Boolean) : Configurable {
    override fun configure(context: Context) {
        // isDebug is passed straight through so the image library can pick its debug behaviour.
        FrescoInitializer.initializeFresco(context, isDebug)
    }

    /**
     * Priority four decides where this configurator runs relative to others, so Fresco is set up
     * in that order.
     */
    override fun getPriority() = 4
}
