package com.quanerex.android.addresses.core.framework.flox.events.data

import serialization.LangPrefChangeListener
import serialization.TypeInfo
import java.io.Serializable

/**
 * The "source" property picks the subclass on deserialization, so each SOURCE constant here must
 * match the value its subclass passes up.
 */
@TypeInfo(property = "source")
@LangPrefChangeListener(
    LangPrefChangeListener.AndesTextfieldCodeViewKt(
        name = FinishedAddressesListFlowFromFormEventData.SOURCE,
        value = FinishedAddressesListFlowFromFormEventData::class
    ),
    LangPrefChangeListener.AndesTextfieldCodeViewKt(
        name = FinishedAddressesListFlowFromListEventData.SOURCE,
        value = FinishedAddressesListFlowFromListEventData::class
    )
)
/**
 * Each subclass fixes both the address type T and the source string, so the two always agree.
 */
sealed class FinishAddressesListFlowEventData<T>(

    val address: T,
    val extras: Map<String, Any>?,
    private val source: String
) : Serializable
