/*
 * Form variant of the list flow result, wrapping an AddressModel.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.addresses.core.model.AddressModel
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class FinishedAddressesListFlowFromFormEventData(
    address: AddressModel,
    extras: Map<String, Any>?
) : FinishAddressesListFlowEventData<AddressModel>(address, extras, SOURCE) {
    companion object {
        /**
         * This value must match the name registered in the parent's JsonSubTypes; changing it in
         * one place alone breaks the subtype mapping.
         */
        const val SOURCE = "form"
    }
}
