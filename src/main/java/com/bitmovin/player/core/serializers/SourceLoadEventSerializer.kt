/*
 * Converts SourceEvent.Load values to and from kotlinx.serialization formats as a structure with
 * one required element, source, at index 0. Both deserialize and encodeValue handle the Source
 * through a ContextualSerializer whose fallback is a PolymorphicSerializer. A serializer
 * registered for Source in the format's module wins; otherwise the concrete subtype is resolved
 * polymorphically. The descriptor, decoder and encoder must agree on the single index.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.Source
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object SourceLoadEventSerializer : KSerializer<SourceEvent.Load> {

    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): SourceEvent.Load {
        var source: Source? = null
        // Bit mask of the elements that were read
        var seen = 0
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                // Sequential formats deliver the only element directly, so the mask is set to 1
                // without checking an index.
                source = decodeSerializableElement(
                    descriptor,
                    0,
                    @Suppress("UNCHECKED_CAST")
                    ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), arrayOf()),
                    null,
                )
                seen = 1
            } else {
                decode@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@decode
                        0 -> {
                            source = decodeSerializableElement(
                                descriptor,
                                0,
                                @Suppress("UNCHECKED_CAST")
                                ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), arrayOf()),
                                source,
                            )
                            // Assigning 1 rather than or-ing is enough because there is a single
                            // element. A repeated source key overwrites the value, with the
                            // earlier one passed along as the previous value.
                            seen = 1
                        }
                        else -> throw SerializationException("Unexpected index $index")
                    }
                }
            }
        }
        // With one element the mask is either 0 or 1. An object without a source key leaves it at
        // 0, and the exception reports source as missing.
        if (seen != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        // The mask check guarantees that source was assigned before this assertion.
        return SourceEvent.Load(source!!)
    }

    override val descriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.Load", null, 1).apply {
            addElement("source", false)
        }

    override fun serialize(encoder: Encoder, value: SourceEvent.Load) {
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
    private fun Encoder.encodeValue(self: SourceEvent.Load) {
        val serialDesc = descriptor
        encodeStructure(serialDesc) {
            encodeSerializableElement(
                serialDesc,
                0,
                @Suppress("UNCHECKED_CAST")
                ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), arrayOf()),
                self.source,
            )
        }
    }
}
