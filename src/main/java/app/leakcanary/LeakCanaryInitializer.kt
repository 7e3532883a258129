package app.leakcanary

import android.app.Application
import android.content.Context
import android.os.Bundle
import app.events4.EventDispatcher
import app.events4.EventSubscriber
import app.ui.toggle.LeakCanaryInstaller
import app.ui.toggle.Toggleable
import developermode.di.DeveloperModeModule
import devmode.flags.FlagStorage

/**
 * Enables or disables LeakCanary from the stored flag and applies the flag again
 * whenever a "Leak Canary" or "Developer Mode" event is received.
 */
class LeakCanaryInitializer(
    private val leakCanaryRepository: FlagStorage,
    context: Context,
) : EventSubscriber {

    // Application context used to install the LeakCanary feature
    private val application: Application = context.applicationContext as Application
    /**
     * Set only by start(), so calling applyEnabledState() or receiving an event before start()
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var leakCanaryFeature: Toggleable

    fun start() {
        // Install the feature module and cache the abstraction
        leakCanaryFeature = LeakCanaryInstaller.install(application)
        // Applied once before subscribing so the stored flag takes effect even if no event ever
        // arrives.
        applyEnabledState()
        EventDispatcher.subscribe("Leak Canary", this)
        EventDispatcher.subscribe("Developer Mode", this)
    }

    /** Reads the current flag and enables/disables LeakCanary accordingly. */
    fun applyEnabledState() {
        val isEnabled = leakCanaryRepository.isEnabled()
        if (isEnabled) leakCanaryFeature.enable() else leakCanaryFeature.disable()
    }

    /**
     * The bundle contents are ignored; any event on either topic simply re-reads the stored flag.
     */
    override fun onEvent(bundle: Bundle) {
        applyEnabledState()
    }

    companion object {
        /**
         * Installs and starts the initializer.
         */
        fun install(context: Context) {
            // The instance is not kept here; it stays reachable only through the event
            // subscriptions made in start().
            LeakCanaryInitializer(
                leakCanaryRepository = DeveloperModeModule.provideFlagStorage(context),
                context = context,
            ).start()
        }
    }
}
