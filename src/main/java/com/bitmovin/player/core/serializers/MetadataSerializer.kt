/*
 * Serializes Metadata by copying its entries, indexed from 0 until length(), into a list and
 * encoding a MetadataSurrogate that holds that list and the start time.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.metadata.Metadata
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object MetadataSerializer : KSerializer<Metadata> {
    override val descriptor: SerialDescriptor = MetadataSurrogate.Companion.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing Metadata not implemented")
    }

    override fun serialize(encoder: Encoder, value: Metadata) {
        val entries = mutableListOf<Metadata.Entry>()

        // Entries are copied in index order, so the encoded list keeps the entry order, and a
        // length of zero yields an empty list.
        for (i in 0 until value.length()) {
            entries.add(value[i]!!)
        }

        val surrogate = MetadataSurrogate(entries, value.startTime)
        encoder.encodeSerializableValue(MetadataSurrogate.Companion.serializer(), surrogate)
    }
}
