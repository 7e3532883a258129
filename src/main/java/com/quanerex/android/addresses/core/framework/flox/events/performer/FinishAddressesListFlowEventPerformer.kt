/*
 * Handles "finish_addresses_list_flow" events whose data is either
 * FinishedAddressesListFlowFromFormEventData or FinishedAddressesListFlowFromListEventData. In
 * both cases the address ends up as an AddressModel, which is combined with the flow configuration
 * and the extras into an AddressesFloxFlow.Response. That response is sent as
 * OnAddressesListFlowFinished to the flox's performer.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import addresses.flox.getConfiguration
import addresses.flox.getPerformer
import addresses.mapper.AddressMapper
import com.quanerex.android.addresses.core.framework.flox.events.data.AddressData
import com.quanerex.android.addresses.core.framework.flox.events.data.FinishAddressesListFlowEventData
import com.quanerex.android.addresses.core.framework.flox.events.data.FinishedAddressesListFlowFromFormEventData
import com.quanerex.android.addresses.core.framework.flox.events.data.FinishedAddressesListFlowFromListEventData
import com.quanerex.android.addresses.core.model.AddressModel
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.view.list.AddressesListActivity
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer

/**
 * Performer that processes the event to finish the addresses list flow.
 */
@addresses.flox.Performer(key = "finish_addresses_list_flow", dataType = com.quanerex.android.addresses.core.framework.flox.events.data.FinishAddressesListFlowEventData::class)
internal class FinishAddressesListFlowEventPerformer : Performer {
    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        // A missing configuration ends the call early without calling the callback, while missing
        // data throws.
        val configuration = flox.getConfiguration() ?: return
        val data = event.data as FinishAddressesListFlowEventData<*>?
            ?: throw IllegalArgumentException("The finish addresses list flow performer require the data to be not null.")

        // This local event shadows the incoming parameter, which is no longer needed after the
        // cast. Form data already holds an AddressModel and is only cast, whereas list data holds
        // AddressData and is mapped with AddressMapper. A payload of the wrong type in either
        // branch fails with ClassCastException, and null extras become an empty map.
        val event = AddressesListActivity.Event.OnAddressesListFlowFinished(
            response = AddressesFloxFlow.Response(
                configuration = configuration,
                address = when (data) {
                    is FinishedAddressesListFlowFromFormEventData -> data.address as AddressModel
                    is FinishedAddressesListFlowFromListEventData -> AddressMapper.toAddressModel(data.address as AddressData)
                },
                extras = data.extras ?: emptyMap()
            )
        )

        // Without a performer the event is dropped, yet completion is still reported.
        flox.getPerformer()?.onEvent(event)

        callback?.onComplete()
    }
}
