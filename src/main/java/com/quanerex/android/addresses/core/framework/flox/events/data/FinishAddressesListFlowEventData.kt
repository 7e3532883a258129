/*
 * Sealed base for the results of finishing an address list flow, generic over the address type it
 * holds. Its JSON form carries a source property, and the value of that property selects which
 * subclass is built.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import annotations.JsonSubTypes
import annotations.JsonTypeInfo
import java.io.Serializable

/**
 * A source of "form" maps to the subclass holding AddressModel and "list" to the one holding
 * AddressData; both names come from each subclass's SOURCE constant.
 */
@JsonTypeInfo(property = "source")
@JsonSubTypes(
    JsonSubTypes.Type(
        name = FinishedAddressesListFlowFromFormEventData.SOURCE,
        value = FinishedAddressesListFlowFromFormEventData::class
    ),
    JsonSubTypes.Type(
        name = FinishedAddressesListFlowFromListEventData.SOURCE,
        value = FinishedAddressesListFlowFromListEventData::class
    )
)
/**
 * source is private and fixed by each subclass constructor, so callers cannot set it themselves.
 */
sealed class FinishAddressesListFlowEventData<T>(

    val address: T,
    val extras: Map<String, Any>?,
    private val source: String
) : Serializable
