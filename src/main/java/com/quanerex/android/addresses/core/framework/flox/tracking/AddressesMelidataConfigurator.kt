/*
 * Melidata configuration for one screen that reports DEFERRED mode and the given trackable flag,
 * and acts as its own track customizer. A customized track gets the given path, NORMAL mode and
 * encoded events. The events merge flox "view" extras with the non-null event data, and flox then
 * applies its own customization.
 */
package com.quanerex.android.addresses.core.framework.flox.tracking

import addresses.flox.customizeTrack
import addresses.flox.getExtras
import android.content.Context
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackMode
import com.quanerex.android.melidata.behaviour.MelidataBehaviour
import tracking.MelidataEventEncoder
import utils2.filterNonNullValues

internal class AddressesMelidataConfigurator(
    private val flox: Flox,
    val melidataPath: String,
    val eventData: Map<String, Any?>,
    private val isTrackeable: Boolean
) : MelidataBehaviour.MelidataBehaviourConfiguration, MelidataBehaviour.OnCustomizeTrack {

    override fun getTrackingModule(context: Context): String? = null

    override val trackMode: TrackMode get() = TrackMode.DEFERRED

    override val isTrackable: Boolean get() = isTrackeable

    override val trackCustomizable: AddressesMelidataConfigurator get() = this

    /**
     * Event data entries override view extras that have the same key.
     */
    private fun encodeEventData() = MelidataEventEncoder.encode(flox.getExtras("view").orEmpty() + eventData.filterNonNullValues())

    /**
     * Nothing happens for a null builder.
     */
    override fun customizeTrackBuilder(builder: TrackBuilder?) {
        @Suppress("UNCHECKED_CAST")
        builder?.setPath(melidataPath)?.changeMode(TrackMode.NORMAL)?.putEvents(encodeEventData() as Map<String, Any>)
            ?.let { flox.customizeTrack(it) }
    }
}
