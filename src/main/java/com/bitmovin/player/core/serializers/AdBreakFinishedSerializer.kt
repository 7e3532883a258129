/*
 * Converts PlayerEvent.AdBreakFinished to and from a one-element structure whose only element,
 * adBreak, is nullable. That element goes through a ContextualSerializer, which uses a contextual
 * AdBreak serializer from the format's module when there is one and otherwise falls back to
 * polymorphic AdBreak serialization. Both directions use the same descriptor and the same element
 * index 0. Decoding accepts either sequential or index-driven formats. Encoding leaves the element
 * out when it is null, unless the format asks for defaults.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object AdBreakFinishedSerializer : KSerializer<PlayerEvent.AdBreakFinished> {
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): PlayerEvent.AdBreakFinished {
        // The structure block yields the decoded AdBreak or null, and the event is built from that
        // value after the structure is closed.
        val adBreak = decoder.decodeStructure(descriptor) {
            var adBreak: AdBreak? = null
            var gotoIndexZero = false
            // Sequential formats deliver elements in descriptor order without index lookups, so
            // element 0 is read once, directly.
            if (decodeSequentially()) {
                adBreak = decodeNullableSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(
                        AdBreak::class,
                        PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                        emptyArray(),
                    ),
                    null,
                )
                gotoIndexZero = true
            } else {
                while (true) {
                    // The value -1 is DECODE_DONE; any index other than 0 raises
                    // UnknownFieldException rather than being skipped.
                    when (val index = decodeElementIndex(descriptor)) {
                        -1 -> break
                        0 -> {
                            // If the key appears again, the value decoded so far is passed in as
                            // the previous value.
                            adBreak = decodeNullableSerializableElement(
                                descriptor,
                                0,
                                ContextualSerializer(
                                    AdBreak::class,
                                    PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                                    emptyArray(),
                                ),
                                adBreak,
                            )
                            gotoIndexZero = true
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // If the element never appeared, the result is null, the same as an explicit null; for
            // input {} the loop ends at once and adBreak stays null.
            if (gotoIndexZero) adBreak else null
        }

        return PlayerEvent.AdBreakFinished(adBreak = adBreak)
    }

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdBreakFinished", null, 1).apply {
            // Marked optional, so a missing adBreak is not a decoding error.
            addElement("adBreak", true)
        }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdBreakFinished) = encodeAdBreakFinished(
        encoder,
        value,
    )

    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalSerializationApi::class)
    private fun encodeAdBreakFinished(
        encoder: Encoder,
        value: PlayerEvent.AdBreakFinished,
    ) {
        encoder.encodeStructure(descriptor) {
            // With encodeDefaults off and adBreak null, nothing is written, so the output is an
            // empty structure, which decodes back to a null adBreak.
            if (shouldEncodeElementDefault(descriptor, 0) || value.adBreak != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(
                        AdBreak::class,
                        PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                        emptyArray(),
                    ),
                    value.adBreak,
                )
            }
        }
    }
}
