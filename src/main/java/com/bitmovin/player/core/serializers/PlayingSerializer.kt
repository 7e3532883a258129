/*
 * Converts a PlayerEvent.Playing to and from a structure holding one double element named "time".
 * The decoder reads that element either sequentially or by index lookup. A mask check then makes
 * its absence an error rather than a silent 0.0.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object PlayingSerializer : KSerializer<PlayerEvent.Playing> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.bitmovin.player.api.event.PlayerEvent.Playing",
        generatedSerializer = null,
        elementsCount = 1,
    ).apply {
        addElement(name = "time", isOptional = false)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.Playing {
        // The 0.0 start value never reaches the result: if "time" is not read, seen stays 0 and
        // the check below throws.
        var time = 0.0
        // bit mask of the elements that were read
        var seen = 0
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                time = decodeDoubleElement(descriptor, 0)
                seen = 1
            } else {
                // Any index other than 0 or DECODE_DONE throws UnknownFieldException, so an extra
                // element reported by the decoder is an error here.
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            time = decodeDoubleElement(descriptor, 0)
                            seen = 1
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // seen is 1 once "time" has been read, whether it appeared once or several times.
        if (seen != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        return PlayerEvent.Playing(time)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Playing) = encoder.encodeValue(value)

    fun Encoder.encodeValue(value: PlayerEvent.Playing) = encodeStructure(descriptor) {
        // Written as a primitive double element, matching the decodeDoubleElement calls above.
        encodeDoubleElement(descriptor, 0, value.time)
    }
}
