/*
 * Converts PlayerEvent.AdSkipped to and from a kotlinx.serialization structure whose only element,
 * the optional ad, sits at index 0 of the descriptor. serialize hands off to encodeAdSkipped,
 * which opens the structure, writes the ad only when it is non-null or the format asks for
 * defaults, and closes it. deserialize reads element 0 either in one sequential pass or through an
 * index loop, records in a bit mask whether it was seen, and builds the event with a null ad when
 * it was absent.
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
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object AdSkippedSerializer : KSerializer<PlayerEvent.AdSkipped> {
    // Contextual lookup for Ad, falling back to a nullable polymorphic serializer
    @Suppress("UNCHECKED_CAST")
    private val adSerializer: KSerializer<Ad?> =
        ContextualSerializer(
            Ad::class,
            PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>,
            emptyArray()
        ) as KSerializer<Ad?>
    /**
     * The element "ad" is flagged optional (true), so input without it still decodes; its index 0
     * must match the indices used in encode and decode.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.event.PlayerEvent.AdSkipped", null, 1
        ).apply { addElement("ad", true) }


    override fun serialize(encoder: Encoder, value: PlayerEvent.AdSkipped) = encodeAdSkipped(encoder, value)

    fun encodeAdSkipped(encoder: Encoder, `value`: PlayerEvent.AdSkipped) {
        val composite = encoder.beginStructure(descriptor)
        // A null ad is skipped unless defaults are requested; for example, a null ad with default
        // encoding turned off produces an empty structure.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.ad != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, adSerializer, value.ad)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.AdSkipped {
        val composite = decoder.beginStructure(descriptor)
        var local0: Ad? = null
        var bitMask0 = 0
        if (composite.decodeSequentially()) {
            local0 = composite.decodeNullableSerializableElement(descriptor, 0, adSerializer, null)
            bitMask0 = bitMask0 or 0x1
        } else {
            var readBeforeLoop = true
            loop@ while (readBeforeLoop) {
                val index = composite.decodeElementIndex(descriptor)
                when(index) {
                    CompositeDecoder.DECODE_DONE -> readBeforeLoop = false
                    0 -> {
                        local0 = composite.decodeNullableSerializableElement(descriptor, 0, adSerializer, local0)
                        bitMask0 = bitMask0 or 0x1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)

        // Bit 0x1 is set only when element 0 was read, so a clear bit yields a null ad.
        return PlayerEvent.AdSkipped(if ((bitMask0 and 0x1) == 0) null else local0)
    }
}
