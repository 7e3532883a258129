/*
 * Serializable result of finishing an address form flow, with the starting brick id, the address
 * data and optional extras.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class FinishAddressesFormFlowEventData(
    val initialBrickId: String,
    val address: AddressData,
    val extras: Map<String, Any>?
) : Serializable
