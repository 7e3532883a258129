/*
 * Handles "finish_addresses_form_flow" by packaging the flow's configuration, the mapped address
 * and any extras into an AddressesFloxFlow.Response. It wraps that response in an
 * OnAddressesFormFlowFinished event together with the initial brick id and passes it to the flox's
 * performer.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import addresses.flox.getConfiguration
import addresses.flox.getPerformer
import addresses.mapper.AddressMapper
import com.quanerex.android.addresses.core.framework.flox.events.data.FinishAddressesFormFlowEventData
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.view.form.AddressesFormView
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer

/**
 * Performer that processes the event to finish the addresses form flow.
 */
@addresses.flox.Performer(key = "finish_addresses_form_flow", dataType = com.quanerex.android.addresses.core.framework.flox.events.data.FinishAddressesFormFlowEventData::class)
internal class FinishAddressesFormFlowEventPerformer : Performer {
    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        // Without a configuration the method returns at once: no event is built and the callback
        // is not invoked.
        val configuration = flox.getConfiguration() ?: return
        val data = event.data as FinishAddressesFormFlowEventData?
            ?: throw IllegalArgumentException("The finish addresseses form flow performer require the data to be not null.")

        // Null extras become an empty map, so the response always carries a non-null map, and the
        // address data is converted to an AddressModel through AddressMapper.
        val onEvent = AddressesFormView.Event.OnAddressesFormFlowFinished(
            initialBrickId = data.initialBrickId,
            response = AddressesFloxFlow.Response(
                configuration = configuration,
                address = AddressMapper.toAddressModel(data.address),
                extras = data.extras ?: emptyMap()
            )
        )

        // If getPerformer yields null the finished event is dropped, but completion is still
        // reported below.
        flox.getPerformer()?.onEvent(onEvent)

        callback?.onComplete()
    }
}
