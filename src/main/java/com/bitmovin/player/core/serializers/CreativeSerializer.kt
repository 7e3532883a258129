/*
 * Converts Creative values to and from kotlinx.serialization formats as a three-element structure:
 * an id string, an adId string and a UniversalAdId, each of which may be null. The descriptor,
 * deserialize and encodeValue share element indexes 0 to 2, so the three must change together.
 * UniversalAdId goes through a ContextualSerializer on both paths, so its actual serializer comes
 * from the serializers module of the format in use. Decoding records the arrived elements in a bit
 * mask and requires all three keys, even though each value may be null.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.advertising.vast.Creative
import com.bitmovin.player.api.advertising.vast.UniversalAdId
import kotlinx.serialization.ContextualSerializer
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

internal object CreativeSerializer : KSerializer<Creative> {

    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): Creative {
        var id: String? = null
        var adId: String? = null
        var universalAdId: UniversalAdId? = null
        // Bit mask of the elements that were read
        var seen = 0
        decoder.decodeStructure(descriptor) {
            // In sequential mode all three elements arrive in declared order, so the mask is set
            // straight to 7, which is bits 1, 2 and 4 together.
            if (decodeSequentially()) {
                id = decodeNullableSerializableElement(
                    descriptor,
                    0,
                    String.serializer(),
                    null,
                )
                adId = decodeNullableSerializableElement(
                    descriptor,
                    1,
                    String.serializer(),
                    null,
                )
                // No fallback serializer is given here. If the format's serializers module has no
                // entry for UniversalAdId, the ContextualSerializer lookup throws.
                universalAdId = decodeNullableSerializableElement(
                    descriptor,
                    2,
                    ContextualSerializer(UniversalAdId::class),
                    null,
                )
                seen = 7
            } else {
                // On the unordered path id sets bit 1, adId sets bit 2 and universalAdId sets bit
                // 4. The value read so far is passed as the previous value, and DECODE_DONE ends
                // the loop.
                decode@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@decode
                        0 -> {
                            id = decodeNullableSerializableElement(
                                descriptor,
                                0,
                                String.serializer(),
                                id,
                            )
                            seen = seen or 1
                        }
                        1 -> {
                            adId = decodeNullableSerializableElement(
                                descriptor,
                                1,
                                String.serializer(),
                                adId,
                            )
                            seen = seen or 2
                        }
                        2 -> {
                            universalAdId = decodeNullableSerializableElement(
                                descriptor,
                                2,
                                ContextualSerializer(UniversalAdId::class),
                                universalAdId,
                            )
                            seen = seen or 4
                        }
                        else -> throw SerializationException("Unexpected index $index")
                    }
                }
            }
        }
        // Example: input with id and universalAdId but no adId key gives seen = 1 or 4 = 5, and 5
        // and 7 = 5, so adId is reported missing. An explicit null value still sets its bit.
        if ((seen and 7) != 7) {
            throwMissingFieldException(seen, 7, descriptor)
        }
        // No non-null assertions are needed because the constructor takes the nullable values as
        // they are.
        return Creative(id, adId, universalAdId)
    }

    /**
     * All three elements are flagged non-optional, which matches the mask of 7 required by the
     * decoder.
     */
    override val descriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.advertising.vast.Creative", null, 3).apply {
            addElement("id", false)
            addElement("adId", false)
            addElement("universalAdId", false)
        }

    override fun serialize(encoder: Encoder, value: Creative) {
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
    private fun Encoder.encodeValue(self: Creative) {
        val serialDesc = descriptor
        // Writes all three elements in index order through the nullable encode path, matching the
        // sequential decode order.
        encodeStructure(serialDesc) {
            encodeNullableSerializableElement(
                serialDesc,
                0,
                String.serializer(),
                self.id,
            )
            encodeNullableSerializableElement(
                serialDesc,
                1,
                String.serializer(),
                self.adId,
            )
            encodeNullableSerializableElement(
                serialDesc,
                2,
                ContextualSerializer(UniversalAdId::class),
                self.universalAdId,
            )
        }
    }
}
