/*
 * Removes the fragment whose tag equals the container id from the event data, using the activity's
 * fragment manager. The present and render performers tag their fragments with the brick id, so
 * that id finds them here.
 */
package com.quanerex.android.flox.flows.events

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.utils.FragmentManagerProvider
import java.io.Serializable

/**
 * Event performer that removes the fragment tagged with the container id given on event data.
 */
internal class CloseScreenInFlowEventPerformer : Performer {

    override fun perform(flox: Flox, event: FloxEvent<*>, completionCallback: CompletionCallback?) {
        flox.appCompatActivity?.let { activity ->
            FragmentManagerProvider.getFragmentManager(activity)?.let { manager ->
                (event.data as CloseScreenInFlowEventData?)?.containerId?.let { containerId ->
                    manager.findFragmentByTag(containerId)?.let { fragment ->
                        manager.beginTransaction()
                            .remove(fragment)
                            .commit()
                    }
                    // Sits inside the container-id block, so a missing activity, manager or id
                    // leaves the callback uncalled, while a missing fragment does not; it also
                    // runs before the asynchronous commit applies.
                    completionCallback?.onComplete()
                }
            }
        }
    }

    @Model
    data class CloseScreenInFlowEventData(val containerId: String) : Serializable

    companion object
}
