package com.quanerex.android.flox.flows.events

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.utils.FragmentManagerProvider
import java.io.Serializable

/**
 * Event performer that goes back the number of screens given on event data,
 * or closes the active activity when there are not enough screens.
 */
internal class BackInFlowEventPerformer : Performer {

    /**
     * Silently does nothing, and skips the callback, when there is no activity or fragment
     * manager.
     */
    override fun perform(flox: Flox, event: FloxEvent<*>, completionCallback: CompletionCallback?) {
        val activity = flox.appCompatActivity ?: return
        val manager = FragmentManagerProvider.getFragmentManager(activity) ?: return
        // Missing data means going back one screen.
        val screens = (event.data as BackInFlowEventData?)?.screens ?: 1
        // Example: with 4 fragments and screens 2, the tag at index 2 is used; when screens
        // reaches the fragment count, the activity finishes instead.
        if (manager.fragments.size > 1 && screens < manager.fragments.size) {
            val reference = manager.fragments[manager.fragments.size - screens].tag
            // Untagged fragments cannot be targeted, so nothing happens then.
            if (reference != null) {
                manager.popBackStack(reference, 1)
            }
        } else {
            activity.finish()
        }
        completionCallback?.onComplete()
    }

    /**
     * @param screens number of screens to go back
     */
    @Model
    data class BackInFlowEventData(val screens: Int = 1) : Serializable

    companion object
}
