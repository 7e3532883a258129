/*
 * Lets PlayerEvent.DvrWindowExceeded, which carries no data, round-trip as an empty structure.
 * Serialize opens and closes the structure without writing elements. Deserialize checks that
 * nothing was sent before it builds a new instance.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object DvrWindowExceededSerializer : KSerializer<PlayerEvent.DvrWindowExceeded> {
    /**
     * The serial name is fixed text and the element count is 0, so no field index is valid.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.DvrWindowExceeded",
        null,
        0
    )

    override fun serialize(encoder: Encoder, value: PlayerEvent.DvrWindowExceeded) {
        encoder.encodeStructure(descriptor) { }
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.DvrWindowExceeded {
        return decoder.decodeStructure(descriptor) {
            // Only a single index is read: DECODE_DONE passes, and any element index throws
            // UnknownFieldException because this descriptor has none to match.
            if (!decodeSequentially()) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> {}
                    else -> throw UnknownFieldException(index)

                }
            }

            // No state comes from the input, so every decoded event is a newly constructed
            // instance.
            PlayerEvent.DvrWindowExceeded()
        }
    }
}
