/*
 * Turns an AdItem into JSON-style output by copying it into one of two surrogate shapes, chosen by
 * how many sources it has. Only encoding is supported; decoding always throws.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSourceType

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * @suppress
 */
internal object AdItemSerializer : KSerializer<AdItem> {
    /**
     * The structure is described by the single-source surrogate's descriptor, whichever surrogate
     * serialize writes.
     */
    override val descriptor: SerialDescriptor = SingleSourceAdItemSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserialization of AdItem not implemented")
    }

    override fun serialize(encoder: Encoder, value: AdItem) {
        // An item with exactly one source goes flat as one tag. Zero or several sources become a
        // list, so three sources give three AdItemPropertyUrl entries, and zero gives an empty
        // list.
        if (value.sources.count() == 1) {
            // The source type is fixed to Ima; the tag of each AdSource is not checked.
            val surrogate = SingleSourceAdItemSurrogate(AdSourceType.Ima, value.position, value.sources[0].tag)
            encoder.encodeSerializableValue(SingleSourceAdItemSurrogate.serializer(), surrogate)
        } else {
            val surrogate = MultiSourceAdItemSurrogate(
                AdSourceType.Ima,
                value.position,
                value.sources.map { AdItemPropertyUrl(it.tag) }
            )
            encoder.encodeSerializableValue(MultiSourceAdItemSurrogate.serializer(), surrogate)
        }
    }
}
