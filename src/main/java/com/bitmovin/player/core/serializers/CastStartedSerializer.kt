/*
 * Reads and writes PlayerEvent.CastStarted by hand as a structure with one nullable element,
 * deviceName. deserialize fills a local and a seen flag through either the sequential or the
 * indexed decoding protocol. It then insists the element appeared before building the event.
 * serialize writes the same single element with the same index, so both directions must keep index
 * 0 tied to deviceName.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object CastStartedSerializer : KSerializer<PlayerEvent.CastStarted> {
    /**
     * The serial name and the element order here define the wire format; decode and encode both
     * address deviceName as index 0.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastStarted") {
        element<String?>("deviceName")
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.CastStarted {

        var deviceName: String? = null
        // This becomes 1 once deviceName has been read, even if its value was null.
        var seen = 0

        decoder.decodeStructure(descriptor) {
            // Sequential mode means the format guarantees every element in descriptor order, so no
            // index lookup is needed.
            if (decodeSequentially()) { // sequential decoding protocol

                deviceName = decodeNullableSerializableElement(descriptor, 0, String.serializer())
                seen = 1

            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            // Passing the current value lets the decoder merge or overwrite if the
                            // key repeats.
                            deviceName = decodeNullableSerializableElement(descriptor, 0, String.serializer(), deviceName)
                            seen = 1
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // the single element is required
        if (1 != seen) {
            // A missing key fails here even though the value may be null; an explicit null passes.
            throwMissingFieldException(seen, 1, descriptor)
        }

        return PlayerEvent.CastStarted(deviceName)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.CastStarted) {
        return encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.deviceName)
        }
    }
}
