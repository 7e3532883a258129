/*
 * Converts SourceEvent.Warning values to and from kotlinx.serialization formats as a structure of
 * two required elements. Index 0 holds a code, handled by SourceWarningCodeSerializer, and index 1
 * holds a message string. The descriptor, deserialize and encodeValue address elements by the same
 * indexes, so they must change together. Decoding sets one bit per element that arrives and fails
 * unless both bits are set.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object SourceWarningEventSerializer : KSerializer<SourceEvent.Warning> {

    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): SourceEvent.Warning {
        var code: SourceWarningCode? = null
        var message: String? = null
        // Bit mask of the elements that were read
        var seen = 0
        decoder.decodeStructure(descriptor) {
            // Sequential formats give code then message in order, so the full mask 3 is set at
            // once.
            if (decodeSequentially()) {
                code = decodeSerializableElement(
                    descriptor,
                    0,
                    SourceWarningCodeSerializer,
                    null,
                )
                message = decodeStringElement(
                    descriptor,
                    1,
                )
                seen = 3
            } else {
                // On the unordered path code sets bit 1 and message sets bit 2. DECODE_DONE stops
                // the loop, and any other index throws.
                decode@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@decode
                        0 -> {
                            code = decodeSerializableElement(
                                descriptor,
                                0,
                                SourceWarningCodeSerializer,
                                code,
                            )
                            seen = seen or 1
                        }
                        1 -> {
                            message = decodeStringElement(
                                descriptor,
                                1,
                            )
                            seen = seen or 2
                        }
                        else -> throw SerializationException("Unexpected index $index")
                    }
                }
            }
        }
        // Example: a warning with a code but no message gives seen = 1, and 1 and 3 = 1, so the
        // exception names message as missing.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // Both assertions are backed by the mask check, which confirmed that each element was
        // decoded.
        return SourceEvent.Warning(code!!, message!!)
    }

    /**
     * Both elements are marked non-optional, which matches the full mask the decoder demands.
     */
    override val descriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.Warning", null, 2).apply {
            addElement("code", false)
            addElement("message", false)
        }

    override fun serialize(encoder: Encoder, value: SourceEvent.Warning) {
        encoder.encodeValue(value)
    }

    @Suppress(
        "PrivatePropertyName",
        "LocalVariableName",
        "unused",
        "UNUSED_VARIABLE",
        "WRONG_NULLABILITY_FOR_JAVA_OVERRIDE"
    )
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    private fun Encoder.encodeValue(self: SourceEvent.Warning) {
        val serialDesc = descriptor
        // Writes code then message in index order, the same order the sequential decode path
        // expects.
        encodeStructure(serialDesc) {
            encodeSerializableElement(
                serialDesc,
                0,
                SourceWarningCodeSerializer,
                self.code,
            )
            encodeStringElement(
                serialDesc,
                1,
                self.message,
            )
        }
    }
}
