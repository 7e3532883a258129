/*
 * Works like presenting but with the render animations: the event's brick becomes a
 * FlowContainerBrickFragment added on top of Flox's flow container. It is tagged and back-stacked
 * by its brick id, so back and close events can find it. The brick is dropped from Flox before the
 * commit is scheduled.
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
 * Event performer that renders a new fragment on the screen.
 */
internal class RenderInFlowEventPerformer : Performer {

    override fun perform(flox: Flox, event: FloxEvent<*>, completionCallback: CompletionCallback?) {
        (event.data as RenderInFlowData?)?.let {
            renderFragment(flox, it)
        }
        // Called even when the data is absent or nothing was added, and before the asynchronous
        // commit runs.
        completionCallback?.onComplete()
    }

    private fun renderFragment(flox: Flox, data: RenderInFlowData) {
        // Created before the activity check, so it is discarded when no activity or fragment
        // manager is available.
        val fragment = FlowContainerBrickFragment.newInstance(brickId = data.brickId)
        flox.appCompatActivity?.let { activity ->
            FragmentManagerProvider.getFragmentManager(activity)?.let { manager ->
                flox.removeBrickById(data.brickId)
                manager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.render_enter,
                        R.anim.render_exit,
                        R.anim.render_enter,
                        R.anim.render_exit
                    )
                    .addToBackStack(data.brickId)
                    .add(flox.flowFragmentContainerId, fragment, data.brickId).commit()
            }
        }
    }

    @Model
    data class RenderInFlowData(
        val brickId: String
    ) : Serializable

    companion object
}
