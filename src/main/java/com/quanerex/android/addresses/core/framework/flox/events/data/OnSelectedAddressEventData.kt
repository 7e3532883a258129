/*
 * Serializable wrapper for a selected address, which may be null.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class OnSelectedAddressEventData(
    val address: AddressData?
) : Serializable
