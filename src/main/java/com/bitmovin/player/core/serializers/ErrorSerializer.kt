/*
 * Converts PlayerEvent.Error to and from a structure with an error code at index 0 and a message
 * string at index 1. The code element goes through PlayerErrorCodeSerializer, which writes the
 * code's string value and throws NotImplementedError when asked to read one. Reading a code
 * element here therefore ends in that exception. Encoding writes both elements in index order.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object ErrorSerializer : KSerializer<PlayerEvent.Error> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Error", null, 2).apply {
            addElement("code", false)
            addElement("message", false)
        }

    override fun deserialize(decoder: Decoder): PlayerEvent.Error {
        val compositeDecoder = decoder.beginStructure(descriptor)

        var code: PlayerErrorCode? = null
        var message: String? = null
        // bit mask of the elements that were read
        var seen = 0

        // Sequential input supplies both elements in order, so the mask is set to 3 without a
        // check for each element.
        if (compositeDecoder.decodeSequentially()) {
            code = compositeDecoder.decodeSerializableElement(descriptor, 0, PlayerErrorCodeSerializer, null)
            message = compositeDecoder.decodeStringElement(descriptor, 1)
            seen = 3
        } else {
            loop@
            while (true) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        code = compositeDecoder.decodeSerializableElement(descriptor, 0, PlayerErrorCodeSerializer, code)
                        seen = seen or 1
                    }
                    1 -> {
                        message = compositeDecoder.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)
        // Example: with only the message present, seen = 2, and 2 and 3 = 2, so a missing-field
        // exception names code.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // code and message are required fields
        return PlayerEvent.Error(code!!, message!!, null)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Error) {
        val compositeEncoder = encoder.beginStructure(descriptor)

        compositeEncoder.encodeSerializableElement(descriptor, 0, PlayerErrorCodeSerializer, value.code)
        compositeEncoder.encodeStringElement(descriptor, 1, value.message)

        compositeEncoder.endStructure(descriptor)
    }
}
