/*
 * Encodes and decodes the ad-break-started player event as a structure with one optional element,
 * its ad break, at index 0. `serialize` writes that element only when it is non-null or the format
 * asks for defaults. `deserialize` either reads it in a single sequential pass or loops over the
 * element indices until done. Both methods and the descriptor must agree on index 0.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.advertising.AdBreak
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
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

internal object AdBreakStartedSerializer : KSerializer<PlayerEvent.AdBreakStarted> {
    // Falls back to polymorphic serialization when no contextual serializer is registered
    @Suppress("UNCHECKED_CAST")
    private val adBreakSerializer = ContextualSerializer(
        AdBreak::class,
        PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
        emptyArray()
    )
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdBreakStarted") {
        // The element is marked optional with a nullable descriptor, so input that lacks the key
        // still decodes, yielding a null ad break.
        element("adBreak", adBreakSerializer.nullable.descriptor, isOptional = true)
    }
    override fun serialize(encoder: Encoder, value: PlayerEvent.AdBreakStarted) = encoder.encodeStructure(descriptor) {
        // A null ad break counts as the default, so it is left out of the output unless the format
        // is set to encode defaults.
        if (shouldEncodeElementDefault(descriptor, 0) || value.adBreak != null) {
            encodeNullableSerializableElement(descriptor, 0, adBreakSerializer, value.adBreak)
        }
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.AdBreakStarted = decoder.decodeStructure(descriptor) {
        var adBreak: AdBreak? = null
        var read0 = false
        if (decodeSequentially()) {
            adBreak = decodeNullableSerializableElement(descriptor, 0, adBreakSerializer)
            read0 = true
        } else while (true) {
            when (val i = decodeElementIndex(descriptor)) {
                0 -> {
                    // The value read so far is handed in as the previous value, so if the key
                    // repeats, the format decides how the later value replaces it.
                    adBreak = decodeNullableSerializableElement(descriptor, 0, adBreakSerializer, adBreak)
                    read0 = true
                }
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(i)
            }
        }
        // If the key never appeared, `read0` stays false and the event gets null, the same value a
        // decoded null produces.
        PlayerEvent.AdBreakStarted(if (read0) adBreak else null)
    }
}
