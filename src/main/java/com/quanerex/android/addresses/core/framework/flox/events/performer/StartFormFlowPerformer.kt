/*
 * Forwards a start_form_flow event to the listener from flox.getPerformer() as
 * OnAddressesFormFlowStartRequested, passing the whole StartFormFlowEventData unchanged, then
 * reports completion.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import addresses.flox.getPerformer
import com.quanerex.android.addresses.core.framework.flox.events.data.StartFormFlowEventData
import com.quanerex.android.addresses.core.presentation.view.list.AddressesListView
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer

@addresses.flox.Performer(key = "start_form_flow", dataType = com.quanerex.android.addresses.core.framework.flox.events.data.StartFormFlowEventData::class)
internal class StartFormFlowPerformer : Performer {

    // -- Performer Implementation ------------------------------------------------------------------------------------

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        val data = event.data ?: throw IllegalArgumentException(
            "The start form flow performer require the data to be not null."
        )
        // This smart-casts data for the call below. A payload of another type throws here.
        data as StartFormFlowEventData

        // Without a listener the request is dropped, but completion is still reported, so the
        // caller cannot tell whether the flow started.
        flox.getPerformer()?.let { listener ->
            listener.onEvent(AddressesListView.Event.OnAddressesFormFlowStartRequested(data))
        }

        callback?.onComplete()
    }
}
