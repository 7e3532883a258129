/*
 * Hand-written kotlinx.serialization serializer that turns an AdFinished player event into a
 * structure with one optional, nullable "ad" element and back again. Both directions resolve Ad
 * through a ContextualSerializer whose fallback is the polymorphic Ad serializer made nullable, so
 * a serializer registered for Ad in the module takes precedence and otherwise the concrete subtype
 * is chosen polymorphically. Decoding supports sequential formats as well as formats that report
 * element indices one at a time.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

@Suppress("UNCHECKED_CAST")
internal object AdFinishedSerializer : KSerializer<PlayerEvent.AdFinished> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdFinished") {
        // The element is marked optional and deserialize has no missing-field check, so input
        // without "ad" yields an event whose ad is null.
        element("ad", ContextualSerializer(Ad::class).descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdFinished) {
        encoder.encodeStructure(descriptor) {
            // A null ad is left out unless the format asks for default values to be written; a
            // non-null ad is always written.
            if (shouldEncodeElementDefault(descriptor, 0) || value.ad != null) {
                // The unchecked cast only changes the static type, so the nullable fallback can
                // write an explicit null.
                encodeNullableSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(Ad::class, PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>, emptyArray()),
                    value.ad,
                )
            }
        }
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.AdFinished {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var ad: Ad? = null

        // Formats that decode sequentially deliver the single element directly
        if (compositeDecoder.decodeSequentially()) {
            ad = compositeDecoder.decodeNullableSerializableElement(
                descriptor,
                0,
                ContextualSerializer(Ad::class, PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>, emptyArray()),
                null,
            )
        } else {
            loop@ while (true) {
                // Index 0 is the only known element; any other index raises UnknownFieldException.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    // If "ad" appears twice, the later value overwrites the earlier one.
                    0 -> ad = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        ContextualSerializer(Ad::class, PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>, emptyArray()),
                        ad,
                    )
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // endStructure must come after every element read so that the decoder can finish the
        // structure.
        compositeDecoder.endStructure(descriptor)

        return PlayerEvent.AdFinished(ad)
    }
}
