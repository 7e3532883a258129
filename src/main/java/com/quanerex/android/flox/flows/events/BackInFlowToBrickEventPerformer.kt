/*
 * Pops the flow's back stack down to the entry named by the brick id in the event data. When the
 * activity, fragment manager or brick id is missing nothing is popped, yet the completion callback
 * still fires.
 */
package com.quanerex.android.flox.flows.events

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.utils.FragmentManagerProvider
import java.io.Serializable

internal class BackInFlowToBrickEventPerformer : Performer {

    override fun perform(flox: Flox, event: FloxEvent<*>, completionCallback: CompletionCallback?) {
        val activity = flox.appCompatActivity
        val fragmentManager = activity?.let { FragmentManagerProvider.getFragmentManager(it) }
        val data = event.data as BackInFlowToBrickEventData?
        val brickId = data?.brickId
        if (brickId != null && fragmentManager != null) {
            // Flag 0 keeps the named entry and pops only those above it; a name that is not on the
            // stack pops nothing.
            fragmentManager.popBackStack(brickId, 0)
        }
        completionCallback?.onComplete()
    }

    @Model
    data class BackInFlowToBrickEventData(val brickId: String): Serializable

    companion object
}
