/*
 * Serializes PlayerEvent.Warning by hand as an object with two required fields: a code, which goes
 * through PlayerWarningCodeSerializer, and a string message. deserialize reads the fields in
 * sequential or indexed order and tracks which ones arrived in a bitmask. It raises a
 * missing-field error unless both bits are set, and only then builds the event.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

internal object PlayerWarningEventSerializer : KSerializer<PlayerEvent.Warning> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.Warning",
    ) {
        // No isOptional flag is given, so both elements are required. This matches the presence
        // check in deserialize.
        element("code", PlayerWarningCodeSerializer.descriptor)
        element<String>("message")
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Warning) {
        encoder.encodeStructure(descriptor) {
            // Index 0 is the code and index 1 is the message. These indices must match the
            // descriptor order.
            encodeSerializableElement(descriptor, 0, PlayerWarningCodeSerializer, value.code)
            encodeStringElement(descriptor, 1, value.message)
        }
    }

    /**
     * Opt-in is needed because throwMissingFieldException is part of the library's internal API.
     */
    @OptIn(InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): PlayerEvent.Warning {
        return decoder.decodeStructure(descriptor) {
            var code: PlayerWarningCode? = null
            var message: String? = null
            // Bit 1 records that the code was seen and bit 2 records the message, so a value of 3
            // means both were read.
            var seen = 0
            if (decodeSequentially()) {
                code = decodeSerializableElement(descriptor, 0, PlayerWarningCodeSerializer)
                message = decodeStringElement(descriptor, 1)
                // Sequential mode reads both elements, so both bits are set directly.
                seen = 3
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        DECODE_DONE -> break
                        0 -> {
                            // The previous code is passed as the old value so that formats which
                            // merge repeated elements can combine them. The read itself goes
                            // through PlayerWarningCodeSerializer.deserialize.
                            code = decodeSerializableElement(descriptor, 0, PlayerWarningCodeSerializer, code)
                            seen = seen or 1
                        }
                        1 -> {
                            message = decodeStringElement(descriptor, 1)
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Both fields are required
            if ((seen and 3) != 3) {
                // For example, seen equal to 2 (message only) reports the missing code field by
                // name using the descriptor.
                throwMissingFieldException(seen, 3, descriptor)
            }
            // After the bitmask check both locals have been assigned, so requireNotNull only
            // unwraps them.
            PlayerEvent.Warning(
                code = requireNotNull(code),
                message = requireNotNull(message),
            )
        }
    }
}
