/*
 * Converts AdSystem values to and from kotlinx.serialization formats as a two-element structure.
 * Index 0 holds a required name string and index 1 a version string that may be null. The
 * descriptor fixes the element names and indexes, and both deserialize and the private encodeValue
 * address elements by those same indexes, so the three must change together. Decoding records
 * which elements arrived in a bit mask and rejects input that lacks either one.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.advertising.vast.AdSystem
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object AdSystemSerializer : KSerializer<AdSystem> {

    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): AdSystem {
        var name: String? = null
        var version: String? = null
        // Bit mask of the elements that were read
        var seen = 0
        // decodeSequentially returns true only for formats that deliver every element in declared
        // order. In that case both elements are read directly and the mask is set to both bits
        // without checking indexes.
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                name = decodeStringElement(
                    descriptor,
                    0,
                )
                version = decodeNullableSerializableElement(
                    descriptor,
                    1,
                    String.serializer(),
                    null,
                )
                seen = 3
            } else {
                // Otherwise elements can arrive in any order. Each index read sets its own bit,
                // DECODE_DONE ends the loop, and an index outside 0..1 throws.
                decode@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@decode
                        0 -> {
                            name = decodeStringElement(
                                descriptor,
                                0,
                            )
                            seen = seen or 1
                        }
                        1 -> {
                            version = decodeNullableSerializableElement(
                                descriptor,
                                1,
                                String.serializer(),
                                version,
                            )
                            seen = seen or 2
                        }
                        else -> throw SerializationException("Unexpected index $index")
                    }
                }
            }
        }
        // Example: input with only a name gives seen = 1, and 1 and 3 = 1, not 3, so the exception
        // names version as missing. The version key must be present even when its value is null.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // The mask check proves that decodeStringElement ran for name, so this non-null assertion
        // holds.
        return AdSystem(name!!, version)
    }

    /**
     * Both elements are added with isOptional = false, which matches the full mask the decoder
     * demands.
     */
    override val descriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.advertising.vast.AdSystem", null, 2).apply {
            addElement("name", false)
            addElement("version", false)
        }

    override fun serialize(encoder: Encoder, value: AdSystem) {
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
    private fun Encoder.encodeValue(self: AdSystem) {
        val serialDesc = descriptor
        // Writes name then version, the same order the sequential decode path reads them.
        encodeStructure(serialDesc) {
            encodeStringElement(
                serialDesc,
                0,
                self.name,
            )
            encodeNullableSerializableElement(
                serialDesc,
                1,
                String.serializer(),
                self.version,
            )
        }
    }
}
