/*
 * Turns a "deep_link_for_result" event into a launch of DeepLinkForResultActivity, handing it the
 * flox id and the typed event data, then signals completion.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import com.quanerex.android.addresses.core.framework.flox.events.data.DeepLinkForResultEventData
import com.quanerex.android.addresses.core.presentation.view.DeepLinkForResultActivity
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer

/**
 * Performer that launches [DeepLinkForResultActivity] with the event data.
 */
@addresses.flox.Performer(key = "deep_link_for_result", dataType = com.quanerex.android.addresses.core.framework.flox.events.data.DeepLinkForResultEventData::class)
internal class DeepLinkForResultEventPerformer : Performer {

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        // Missing data is a hard error: the cast accepts null, so the elvis throws before anything
        // is launched and the callback never runs.
        val data = event.data as DeepLinkForResultEventData?
            ?: throw IllegalArgumentException("The request focus event performers require the data to be not null.")

        // Completion is reported as soon as the launch call returns, not when a result comes back.
        DeepLinkForResultActivity.launch(flox.currentContext, flox.id, data)

        callback?.onComplete()
    }

}
