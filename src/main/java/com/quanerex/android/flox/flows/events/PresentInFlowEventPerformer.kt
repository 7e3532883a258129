/*
 * Shows the brick named in the event data as a new FlowContainerBrickFragment stacked in Flox's
 * flow container. The brick is removed from Flox before the transaction, and the fragment is
 * added, not replaced, under a back-stack entry and tag both equal to the brick id; that shared
 * name is what the back-to-brick performer pops to and the close performer finds.
 */
package com.quanerex.android.flox.flows.events

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.R
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.flows.fragments.FlowContainerBrickFragment
import com.quanerex.android.flox.utils.FragmentManagerProvider
import java.io.Serializable

/**
 * Event performer that presents a new fragment on the screen.
 */
internal class PresentInFlowEventPerformer : Performer {

    override fun perform(flox: Flox, event: FloxEvent<*>, completionCallback: CompletionCallback?) {
        (event.data as PresentInFlowData?)?.let {
            presentFragment(flox, it)
        }
        // Fires even when the data, activity or manager is missing, and before the asynchronous
        // commit runs.
        completionCallback?.onComplete()
    }

    private fun presentFragment(flox: Flox, data: PresentInFlowData) {
        val fragment = FlowContainerBrickFragment.newInstance(brickId = data.brickId)
        flox.appCompatActivity?.let { activity ->
            FragmentManagerProvider.getFragmentManager(activity)?.let { manager ->
                flox.removeBrickById(data.brickId)
                // The same enter and exit pair is reused for the pop animations, so going back
                // replays the present animations.
                manager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.present_enter,
                        R.anim.present_exit,
                        R.anim.present_enter,
                        R.anim.present_exit
                    )
                    .addToBackStack(data.brickId)
                    .add(flox.flowFragmentContainerId, fragment, data.brickId).commit()
            }
        }
    }

    @Model
    data class PresentInFlowData(
        val brickId: String
    ) : Serializable

    companion object
}
