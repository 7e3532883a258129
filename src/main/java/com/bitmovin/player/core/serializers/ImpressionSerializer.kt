/*
 * Serializes PlayerEvent.Impression as a structure with one element, data. That element goes
 * through a contextual serializer, so the ImpressionData serializer is looked up at run time in
 * the format's serializers module rather than fixed here. deserialize reads element 0 either
 * sequentially or through the index loop and tracks its arrival in a bit mask. It builds the event
 * only once the mask is complete. serialize writes the same element at index 0 with the same
 * contextual lookup.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.ImpressionData
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Suppress("FunctionNaming")
object ImpressionSerializer : KSerializer<PlayerEvent.Impression> {
    @Suppress("LongMethod")
    override fun deserialize(decoder: Decoder): PlayerEvent.Impression {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // one bit per element that has been read
        var seen = 0
        var data: ImpressionData? = null
        if (compositeDecoder.decodeSequentially()) {
            // The sequential path has no earlier value to merge into, so null is passed as the
            // previous value.
            data = compositeDecoder.decodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(ImpressionData::class, null, emptyArray()),
                null
            )
            seen = 0x1
        } else {
            loop@ while (true) {
                when (val i = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // If the format reports index 0 more than once, the data decoded earlier
                        // is handed back as the previous value and the new result replaces it. The
                        // mask bit stays set because OR is idempotent.
                        data = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            i,
                            ContextualSerializer(ImpressionData::class, null, emptyArray()),
                            data ?: null
                        )
                        seen =
                            seen or 0x1
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)

        // The data!! below cannot fail on this branch. Bit 0x1 is set only after data has been
        // assigned a decoded value, and a missing element throws a missing-field error naming data
        // instead.
        return if (seen != 0x1) {
            throwMissingFieldException(seen, 0x1, descriptor)
        } else {
            PlayerEvent.Impression(
                data = data!!
            )
        }
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Impression) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(ImpressionData::class, null, emptyArray()),
            value.data
        )
        compositeEncoder.endStructure(descriptor)
    }

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.Impression",
        null,
        1
    ).apply {
        addElement("data", false)
    }
}
