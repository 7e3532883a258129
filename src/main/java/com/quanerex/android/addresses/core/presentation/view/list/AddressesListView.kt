/*
 * Declares the events the addresses list view emits: a loaded count, a selection whose address may
 * be null, and a request to start the address form flow.
 */
package com.quanerex.android.addresses.core.presentation.view.list

import com.quanerex.android.addresses.core.framework.flox.events.data.StartFormFlowEventData
import com.quanerex.android.addresses.core.model.AddressModel

class AddressesListView {
    sealed class Event {
        data class OnLoaded(val addressesCount: Int) : Event()
        data class OnAddressesSelected(val address: AddressModel?) : Event()
        data class OnAddressesFormFlowStartRequested(val data: StartFormFlowEventData) : Event()
    }
}
