/*
 * Serializer for the Paused player event that writes and reads it as a structure with a single
 * required double element, time, at index 0. Deserialize reads time either sequentially or through
 * an indexed loop and records it in a bit mask. After endStructure, it throws a missing-field
 * error if time never arrived.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object PausedSerializer : KSerializer<PlayerEvent.Paused> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.Paused",
        null,
        1,
    ).apply {
        // This element is required, and its index 0 must match the index used by every encode and
        // decode call below.
        addElement("time", false)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.Paused {
        val input = decoder.beginStructure(descriptor)
        // 0.0 is only a starting value. The event is built only after the seen check passes, so by
        // then time always holds the decoded number.
        var time = 0.0
        // bit mask of the elements that were read
        var seen = 0
        if (input.decodeSequentially()) {
            time = input.decodeDoubleElement(descriptor, 0)
            seen = 1
        } else {
            loop@ while (true) {
                // Keyed input is read until DECODE_DONE. A repeated time key overwrites the
                // earlier value, and any other index throws UnknownFieldException.
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        time = input.decodeDoubleElement(descriptor, 0)
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // Example: {"time": 3.5} sets seen to 1 and yields Paused(3.5), while {} leaves seen at 0
        // and throws.
        if (1 != seen) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        return PlayerEvent.Paused(time)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Paused) {
        encoder.encodeStructure(descriptor) {
            // Only the time value is written, so the encoded form carries nothing else from the
            // event.
            encodeDoubleElement(descriptor, 0, value.time)
        }
    }
}
