/*
 * Converts PlayerEvent.AdError to and from a four-element structure, and the element order in the
 * descriptor fixes the indices that both deserialize and serialize use. AdItem is resolved through
 * the format's contextual serializers. AdConfig goes through a contextual lookup with a
 * polymorphic fallback. Decoding collects elements into locals and records each seen index in a
 * bit mask, then rejects input that lacks adItem, code or message before building the event.
 * Encoding always writes the first three elements, and writes adConfig only when it is non-null or
 * the format asks for defaults.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Opt-in is needed for throwMissingFieldException, which lives in the library's internal package.
 */
@OptIn(InternalSerializationApi::class)
internal object AdErrorSerializer : KSerializer<PlayerEvent.AdError> {
    /**
     * Looks up the AdItem serializer in the encoder's or decoder's serializersModule at call time;
     * with no contextual registration and no fallback, that lookup fails with a
     * SerializationException.
     */
    private val adItemSerializer = ContextualSerializer(AdItem::class)

    // Contextual lookup that falls back to polymorphic serialization of AdConfig
    @Suppress("UNCHECKED_CAST")
    private val adConfigSerializer = ContextualSerializer(
        AdConfig::class,
        PolymorphicSerializer(AdConfig::class).nullable as KSerializer<AdConfig>,
        emptyArray(),
    )

    /**
     * Elements get indices 0 to 3 in this order, and the decode loop and the encode calls use
     * those same indices, so any reordering here must be mirrored in both methods. Only adConfig
     * is marked optional, which lets formats omit it.
     */
    override val descriptor = buildClassSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.AdError",
    ) {
        element("adItem", adItemSerializer.descriptor)
        element("code", Int.serializer().descriptor)
        element("message", String.serializer().nullable.descriptor)
        element("adConfig", adConfigSerializer.descriptor, isOptional = true)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.AdError {
        var adItem: AdItem? = null
        // These initial values survive only when an element is absent: for adItem, code and
        // message that case is rejected after decoding, while for adConfig the null is kept.
        var code = 0
        var message: String? = null
        var adConfig: AdConfig? = null
        // Bit n is set once element n has been decoded
        var seenFields = 0

        decoder.decodeStructure(descriptor) {
            // The decoder chooses sequential mode when it guarantees every element in declaration
            // order, so all four are read by fixed index and every bit is set at once.
            if (decodeSequentially()) {
                adItem = decodeNullableSerializableElement(descriptor, 0, adItemSerializer, null)
                code = decodeIntElement(descriptor, 1)
                message = decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
                adConfig = decodeNullableSerializableElement(descriptor, 3, adConfigSerializer, null)
                seenFields = 0b1111
            } else {
                // Otherwise the decoder reports indices in input order until DECODE_DONE. A
                // repeated index decodes again, passing the current value as previousValue to the
                // element deserializer, while code simply takes the last value.
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            adItem = decodeNullableSerializableElement(descriptor, 0, adItemSerializer, adItem)
                            seenFields = seenFields or 0b0001
                        }
                        1 -> {
                            code = decodeIntElement(descriptor, 1)
                            seenFields = seenFields or 0b0010
                        }
                        2 -> {
                            message = decodeNullableSerializableElement(descriptor, 2, String.serializer(), message)
                            seenFields = seenFields or 0b0100
                        }
                        3 -> {
                            adConfig = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 3,
                                deserializer = adConfigSerializer,
                                previousValue = adConfig,
                            )
                            seenFields = seenFields or 0b1000
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // adItem, code and message are required, adConfig is optional
        if ((seenFields and 0b0111) != 0b0111) {
            // Example: input with adItem and message but no code leaves seenFields at 0b0101;
            // 0b0101 and 0b0111 gives 0b0101, not 0b0111, so this throws a MissingFieldException
            // naming the element whose bit is missing, here code. Bit 3 lies outside the mask, so
            // a missing adConfig passes.
            throwMissingFieldException(seenFields, 0b0111, descriptor)
        }

        // An element explicitly decoded as null, such as a null adItem, reaches the constructor
        // unchanged.
        return PlayerEvent.AdError(
            adItem = adItem,
            code = code,
            message = message,
            adConfig = adConfig,
        )
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdError) {
        encoder.encodeStructure(descriptor) {
            with(value) {
                encodeNullableSerializableElement(descriptor, 0, adItemSerializer, adItem)
                encodeIntElement(descriptor, 1, code)
                encodeNullableSerializableElement(descriptor, 2, String.serializer(), message)
                // Omitting a null adConfig is valid output because the descriptor marks it
                // optional and deserialize does not require bit 3; shouldEncodeElementDefault
                // reflects the format's setting for writing defaults.
                if (shouldEncodeElementDefault(descriptor, 3) || value.adConfig != null) {
                    encodeNullableSerializableElement(descriptor, 3, adConfigSerializer, adConfig)
                }
            }
        }
    }
}
