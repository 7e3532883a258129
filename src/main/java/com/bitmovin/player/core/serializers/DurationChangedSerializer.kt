/*
 * Converts a DurationChanged event to and from a structure of two doubles, from and to. A
 * hand-built descriptor sets their indices through the order in which it adds them. When the
 * format decodes sequentially, both values are read directly. Otherwise element indices are
 * consumed until DECODE_DONE, and a bit mask tracks which elements were seen so that missing or
 * unknown fields raise an exception.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object DurationChangedSerializer : KSerializer<SourceEvent.DurationChanged> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.DurationChanged",
        null,
        2
    ).apply {
        addElement("from", false)
        addElement("to", false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.DurationChanged {
        val composite = decoder.beginStructure(descriptor)
        var from = 0.0
        var to = 0.0
        // Bit mask of the elements read so far
        var seen = 0
        // The format decides whether to decode sequentially; if it does, it promises that elements
        // arrive in descriptor order and that none are skipped.
        if (composite.decodeSequentially()) {
            from = composite.decodeDoubleElement(descriptor, 0)
            to = composite.decodeDoubleElement(descriptor, 1)
            seen = 3
        } else {
            loop@ while (true) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        from = composite.decodeDoubleElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        to = composite.decodeDoubleElement(descriptor, 1)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed before the completeness check, so a missing field is reported
        // only after the decoder has consumed the whole object.
        composite.endStructure(descriptor)
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // A round trip keeps both values, e.g. an event from 10.0 to 25.5 is serialized and
        // deserialized back into an event with from 10.0 and to 25.5.
        return SourceEvent.DurationChanged(from, to)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.DurationChanged) {
        encoder.encodeStructure(descriptor) {
            encodeDoubleElement(descriptor, 0, value.from)
            encodeDoubleElement(descriptor, 1, value.to)
        }
    }
}
