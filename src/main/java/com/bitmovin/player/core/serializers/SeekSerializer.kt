/*
 * Serializes PlayerEvent.Seek as a structure with two elements, from and to, and resolves both
 * through a contextual SeekPosition serializer taken from the format's serializers module.
 * deserialize fills the two positions either in fixed order or by index. It sets bit 0x1 for from
 * and bit 0x2 for to, and builds the event only when both bits are present. serialize writes from
 * at index 0 and then to at index 1, matching the order of the descriptor below.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.SeekPosition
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
object SeekSerializer : KSerializer<PlayerEvent.Seek> {
    @Suppress("LongMethod")
    override fun deserialize(decoder: Decoder): PlayerEvent.Seek {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // one bit per element that has been read
        var seen = 0
        var from: SeekPosition? = null
        var to: SeekPosition? = null
        // Sequential decoding guarantees that both elements arrive in descriptor order, so index 0
        // is read before index 1 with no index lookups.
        if (compositeDecoder.decodeSequentially()) {
            from = compositeDecoder.decodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(SeekPosition::class, null, emptyArray()),
                null
            )
            to = compositeDecoder.decodeSerializableElement(
                descriptor,
                1,
                ContextualSerializer(SeekPosition::class, null, emptyArray()),
                null
            )
            // 0x3 is 0x1 for from plus 0x2 for to, which marks both elements as read.
            seen = 0x3
        } else {
            loop@ while (true) {
                when (val i = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    // Each branch passes the value already held as the previous value, so a
                    // repeated index overwrites that position without changing the mask.
                    0 -> {
                        from = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            i,
                            ContextualSerializer(SeekPosition::class, null, emptyArray()),
                            from ?: null
                        )
                        seen =
                            seen or 0x1
                    }
                    1 -> {
                        to = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            i,
                            ContextualSerializer(SeekPosition::class, null, emptyArray()),
                            to ?: null
                        )
                        seen =
                            seen or 0x2
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)

        // Example: input with only from leaves seen at 0x1. That differs from 0x3, so a
        // missing-field error naming to is thrown, and the !! operators below are never reached.
        return if (seen != 0x3) {
            throwMissingFieldException(seen, 0x3, descriptor)
        } else {
            PlayerEvent.Seek(
                from = from!!,
                to = to!!
            )
        }
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Seek) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // The write order and indices must match the descriptor, because sequential decoders read
        // index 0 and then index 1 without checking names.
        compositeEncoder.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(SeekPosition::class, null, emptyArray()),
            value.from
        )
        compositeEncoder.encodeSerializableElement(
            descriptor,
            1,
            ContextualSerializer(SeekPosition::class, null, emptyArray()),
            value.to
        )
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * Both elements are added as non-optional (false), which is why deserialize treats a missing
     * from or to as an error and never uses a default.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.Seek",
        null,
        2
    ).apply {
        addElement("from", false)
        addElement("to", false)
    }
}
