package com.quanerex.android.flox.engine.behaviours

import android.os.Bundle
import app.behaviours.ActivityBehaviour
import app.behaviours.BehaviourRegistry
import app.brivilix.CrashReporter
import com.quanerex.android.flox.engine.tracking.FloxTrack
import com.quanerex.android.flox.engine.tracking.MelidataConfigurator
import com.quanerex.android.melidata.behaviour.MelidataBehaviour

class FloxTrackingBehaviour(behaviourCollection: BehaviourRegistry,
                            val floxTrackable: FloxTrackable
) : ActivityBehaviour() {

    /**
     * Null when the registry holds no MelidataBehaviour; configureMelidata then does nothing.
     */
    val melidataBehaviour = behaviourCollection.getBehaviour(MelidataBehaviour::class.java) as MelidataBehaviour?

    override fun onCreate(savedInstanceState: Bundle?) {
        // Does not call super, so only these two steps run on create. The flox behaviour is
        // registered before this one, so its onCreate has already read the type and brick id.
        CrashReporter.setScreen(floxTrackable.type)
        configureMelidata()
    }

    fun configureMelidata() {
        // Without a brick id, Melidata is left unconfigured.
        floxTrackable.brickId?.let { safeBrickId ->
            melidataBehaviour?.setConfiguration(
                    MelidataConfigurator(
                            floxTrackable.type,
                            floxTrackable.tracks as List<FloxTrack<*>>?,
                            safeBrickId,
                            floxTrackable.storage
                    )
            )
        }
    }
}
