/*
 * Reads and writes CafSourceOptions as two required boolean elements, withCredentials and
 * manifestWithCredentials. Decoding tracks which elements arrived in the seen1 bitmask and rejects
 * input lacking either one. Encoding always writes both elements in index order.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.casting.data.caf.CafSourceOptions
import kotlinx.serialization.ExperimentalSerializationApi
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
internal object CafSourceOptionsSerializer : KSerializer<CafSourceOptions> {
    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): CafSourceOptions {
        // Bit 0x1 marks withCredentials as read and bit 0x2 marks manifestWithCredentials.
        var seen1 = 0
        // These false values are placeholders only; the missing-field check below stops them from
        // reaching the result unless the input actually supplied them.
        var withCredentials = false
        var manifestWithCredentials = false
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) { // sequential decoding protocol
                withCredentials = decodeBooleanElement(descriptor, 0)
                seen1 = seen1 or 0x1
                manifestWithCredentials = decodeBooleanElement(descriptor, 1)
                seen1 = seen1 or 0x2
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        // Any index besides 0 and 1 raises UnknownFieldException.
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            withCredentials = decodeBooleanElement(descriptor, 0)
                            seen1 = seen1 or 0x1
                        }
                        1 -> {
                            manifestWithCredentials = decodeBooleanElement(descriptor, 1)
                            seen1 = seen1 or 0x2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Example: input with only withCredentials gives seen1 = 0x1, and 0x1 and 0x3 is 0x1, not
        // 0x3, so a missing-field exception is thrown for manifestWithCredentials.
        if ((seen1 and 0x3) != 0x3) {
            throwMissingFieldException(seen1, 0x3, descriptor)
        }
        return CafSourceOptions(
            withCredentials,
            manifestWithCredentials,
        )
    }

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.casting.data.caf.CafSourceOptions", null, 2).apply {
            // The false flag marks the element as required, which matches the bitmask check on
            // decode.
            addElement("withCredentials", false)
            addElement("manifestWithCredentials", false)
        }

    @Suppress("DuplicatedCode")
    override fun serialize(encoder: Encoder, value: CafSourceOptions) {
        encoder.encodeStructure(descriptor) {
            encodeBooleanElement(descriptor, 0, value.withCredentials)
            encodeBooleanElement(descriptor, 1, value.manifestWithCredentials)
        }
    }
}
