/*
 * Converts AdTag values to and from kotlinx.serialization formats as a structure of a url string
 * at index 0 and an AdTagType enum at index 1. Both elements are required and non-null. The
 * descriptor, deserialize and encodeValue all address elements by these indexes, and the enum
 * element goes through the serializer built by adTagTypeSerializer on both paths. Decoding tracks
 * which elements arrived in a bit mask and fails when either one is absent.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.advertising.AdTag
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException

internal object AdTagSerializer : KSerializer<AdTag> {

    /**
     * Builds an enum serializer over all AdTagType constants under the type's qualified name.
     * Because it is a function rather than a property, it creates a new instance on each call.
     */
    private fun adTagTypeSerializer() = createSimpleEnumSerializer(
        "com.bitmovin.player.api.advertising.AdTagType",
        com.bitmovin.player.api.advertising.AdTagType.values(),
    )

    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): AdTag {
        var url: String? = null
        var type: com.bitmovin.player.api.advertising.AdTagType? = null
        // Bit mask of the elements that were read
        var seen = 0
        decoder.decodeStructure(descriptor) {
            // Sequential formats deliver both elements in order, so the full mask 3 is set at
            // once.
            if (decodeSequentially()) {
                url = decodeStringElement(
                    descriptor,
                    0,
                )
                type = decodeSerializableElement(
                    descriptor,
                    1,
                    adTagTypeSerializer(),
                    null,
                )
                seen = 3
            } else {
                // On the unordered path each decoded index sets its own bit: url sets 1 and type
                // sets 2. The type read so far is passed as the previous value, and an unknown
                // index throws.
                decode@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@decode
                        0 -> {
                            url = decodeStringElement(
                                descriptor,
                                0,
                            )
                            seen = seen or 1
                        }
                        1 -> {
                            type = decodeSerializableElement(
                                descriptor,
                                1,
                                adTagTypeSerializer(),
                                type,
                            )
                            seen = seen or 2
                        }
                        else -> throw SerializationException("Unexpected index $index")
                    }
                }
            }
        }
        // Example: a tag with only a type gives seen = 2, and 2 and 3 = 2, so the exception
        // reports url as missing.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // Both assertions hold because the mask check has confirmed that each element was decoded
        // into a non-null value.
        return AdTag(
            url = url!!,
            type = type!!,
        )
    }

    /**
     * Both elements are marked non-optional, which is why the decoder requires mask 3.
     */
    override val descriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.advertising.AdTag", null, 2).apply {
            addElement("url", false)
            addElement("type", false)
        }

    override fun serialize(encoder: Encoder, value: AdTag) {
        encoder.encodeValue(value)
    }

    @Suppress(
        "PrivatePropertyName",
        "LocalVariableName",
        "unused",
        "UNUSED_VARIABLE",
        "WRONG_NULLABILITY_FOR_JAVA_OVERRIDE",
    )
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    private fun Encoder.encodeValue(self: AdTag) {
        val serialDesc = descriptor
        // Writes url then type in index order, matching the sequential decode path.
        encodeStructure(serialDesc) {
            encodeStringElement(
                serialDesc,
                0,
                self.url,
            )
            encodeSerializableElement(
                serialDesc,
                1,
                adTagTypeSerializer(),
                self.type,
            )
        }
    }
}
