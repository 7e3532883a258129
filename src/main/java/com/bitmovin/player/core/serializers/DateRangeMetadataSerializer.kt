/*
 * Writes a DateRangeMetadata by mapping its fields onto a DateRangeMetadataSurrogate and encoding
 * that surrogate, whose descriptor this serializer also reports; decoding throws
 * NotImplementedError.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DateRangeMetadataSerializer : KSerializer<DateRangeMetadata> {
    override val descriptor: SerialDescriptor = DateRangeMetadataSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing DateRangeMetadata not implemented")
    }

    override fun serialize(encoder: Encoder, value: DateRangeMetadata) {
        // Two fields are renamed on the way: startDate is passed as startTime and type as scte35,
        // so a change to either side must keep this mapping in step.
        val surrogate = DateRangeMetadataSurrogate(
            id = value.id,
            classLabel = value.classLabel,
            startTime = value.startDate,
            duration = value.duration,
            plannedDuration = value.plannedDuration,
            endOnNext = value.endOnNext,
            clientAttributes = value.clientAttributes,
            scte35 = value.type,
        )
        encoder.encodeSerializableValue(DateRangeMetadataSurrogate.serializer(), surrogate)
    }
}
