/*
 * Wraps a MelidataBehaviour and sends its view track on each onResume. The real configuration is
 * applied only around its onStart call, and DontTrackMelidataConfiguration is restored afterwards.
 * Callers set the wrapped behaviour and the configuration before the first resume.
 */
package com.quanerex.android.addresses.core.framework.flox.tracking

import addresses.tracking.AnalyticsLogTag
import app.behaviours.ActivityBehaviour
import com.quanerex.android.commons.logging.Log
import com.quanerex.android.melidata.behaviour.MelidataBehaviour

internal class AddressesMelidataBehaviour : ActivityBehaviour() {

    private var melidataBehaviour: MelidataBehaviour? = null
    /**
     * This must be set through setMelidataConfiguration before onResume runs with a non-null
     * melidataBehaviour, or the lateinit access throws.
     */
    private lateinit var melidataConfiguration: MelidataBehaviour.MelidataBehaviourConfiguration

    override fun onResume() {
        melidataBehaviour?.run {
            // Sends one view track with the real configuration, then turns tracking off again.
            setConfiguration(melidataConfiguration)
            // This is only used for the log, and both fields print null when the configuration is
            // another type.
            val configurator = melidataConfiguration as? AddressesMelidataConfigurator
            Log.debug(AnalyticsLogTag::class.java.simpleName, "MD track view: ${configurator?.melidataPath} (${configurator?.eventData})")
            onStart()
            setConfiguration(DontTrackMelidataConfiguration)
        }
    }

    override fun onBackPressed(): Boolean = false

    // Returns this behaviour when it is requested as an extension.
    override fun getExtension(componentClass: Class<*>): Any? {
        return if (componentClass.isAssignableFrom(AddressesMelidataBehaviour::class.java)) this else super.getExtension(componentClass)
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setMelidataBehaviour(realMelidataBehaviour: MelidataBehaviour?): AddressesMelidataBehaviour {
        this.melidataBehaviour = realMelidataBehaviour
        return this
    }

    fun setMelidataConfiguration(configuration: MelidataBehaviour.MelidataBehaviourConfiguration) {
        melidataConfiguration = configuration
    }
}
