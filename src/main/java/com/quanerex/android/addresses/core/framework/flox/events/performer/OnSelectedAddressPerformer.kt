/*
 * Handles the "on_selected_address" Flox event: it maps the optional address in the event data to
 * an address model and sends it as an OnAddressesSelected event to the listener returned by
 * flox.getPerformer(), then reports completion.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import addresses.flox.getPerformer
import addresses.mapper.AddressMapper
import com.quanerex.android.addresses.core.framework.flox.events.data.OnSelectedAddressEventData
import com.quanerex.android.addresses.core.presentation.view.list.AddressesListView
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer

@addresses.flox.Performer(key = "on_selected_address", dataType = com.quanerex.android.addresses.core.framework.flox.events.data.OnSelectedAddressEventData::class)
internal class OnSelectedAddressPerformer : Performer {

    // -- Performer Implementation ------------------------------------------------------------------------------------

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        // Events without data are rejected before the cast below, so the failure message names
        // this performer.
        val data = event.data ?: throw IllegalArgumentException(
            "The on selected address performer require the data to be not null."
        )

        with(data as OnSelectedAddressEventData) {
            // The mapper runs only when an address is present. A null address still produces an
            // event, carrying a null model.
            val addressModel = address?.let(AddressMapper::toAddressModel)
            val addressSelectedEvent = AddressesListView.Event.OnAddressesSelected(addressModel)
            // If no listener is returned, the selection is dropped, but completion is still
            // reported.
            flox.getPerformer()?.onEvent(addressSelectedEvent)
        }

        callback?.onComplete()
    }
}
