/*
 * Melidata configuration that turns tracking off: no module, DEFERRED mode, not trackable and no
 * customizer. AddressesMelidataBehaviour restores it after each resume-time track.
 */
package com.quanerex.android.addresses.core.framework.flox.tracking

import android.content.Context
import com.quanerex.android.melidata.TrackMode
import com.quanerex.android.melidata.behaviour.MelidataBehaviour

internal object DontTrackMelidataConfiguration : MelidataBehaviour.MelidataBehaviourConfiguration {

    override fun getTrackingModule(context: Context): String? = null

    override val trackMode: TrackMode get() = TrackMode.DEFERRED

    override val isTrackable: Boolean get() = false

    override val trackCustomizable: MelidataBehaviour.OnCustomizeTrack? get() = null
}
