/*
 * List variant of the list flow result, wrapping AddressData.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model

@Model
class FinishedAddressesListFlowFromListEventData(
    address: AddressData,
    extras: Map<String, Any>?
) : FinishAddressesListFlowEventData<AddressData>(address, extras, SOURCE) {
    companion object {
        /**
         * This value is passed to the parent as source and is listed in its JsonSubTypes under the
         * same name.
         */
        const val SOURCE = "list"
    }
}
