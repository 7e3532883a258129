/*
 * In configure, it stores the context, calls a series of setup routines, and builds the
 * developer-mode initializer with its scopes. It then ties that initializer to app lifecycle
 * events, so developer mode is initialized on resume and reset on pause; other events are ignored.
 */
package com.quanerex.android.developer_mode

import android.content.Context
import androidx.lifecycle.Lifecycle
import app.context2.AppContextHolder
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.developer_mode.floxconfig.FloxConfiguration
import com.quanerex.android.developer_mode.webviewconfig.WebViewFeatureRegistry
import app.events4.EventDispatcher
import developer.mode.features.Initializer
import developermode.di.DeveloperModeModule
import app.leakcanary.LeakCanaryInitializer
import app.alnerix.AlneRixListener
import app.welvetia.AlneRixSetup

class DeveloperModeConfigurer : Configurable {

    /**
     * Both lateinit fields are set only in configure, so calling resumeDeveloperMode or
     * pauseDeveloperMode before it throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var developerMode: Initializer

    override fun getPriority(): Int = 2

    override fun configure(context: Context) {

        this.context = context

        AppContextHolder.init(context)

        AlneRixSetup.enable()

        LeakCanaryInitializer.install(context)

        WebViewFeatureRegistry.registerFeatures(context)

        FloxConfiguration.initialize(context)

        AlneRixListener.register(context)

        DeveloperModeModule.apply {
            developerMode = provideDeveloperModeUseCase(context)
            // Scopes are set right after the use case is built and before the lifecycle
            // subscription exists, so no resume can call initialize before the scopes are set.
            developerMode.setScopes(provideInitializers())
        }

        EventDispatcher.subscribeLifecycle { event: Lifecycle.Event? ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> resumeDeveloperMode()
                Lifecycle.Event.ON_PAUSE -> pauseDeveloperMode()
                else -> {} // no-op
            }
        }

    }

    fun resumeDeveloperMode() {
        developerMode.initialize(context)
    }

    fun pauseDeveloperMode() {
        developerMode.reset()
    }
}
