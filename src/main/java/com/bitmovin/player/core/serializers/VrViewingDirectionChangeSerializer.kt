/*
 * Converts the VR viewing-direction event to and from an empty structure. The descriptor declares
 * no elements, serialize opens and closes the structure without writing anything from the event,
 * and deserialize checks that no elements are present before returning a newly built event with no
 * arguments.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
object VrViewingDirectionChangeSerializer : KSerializer<PlayerEvent.VrViewingDirectionChange> {
    override val descriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.VrViewingDirectionChange")

    override fun serialize(encoder: Encoder, value: PlayerEvent.VrViewingDirectionChange) {
        // Nothing from value is written, so a round trip always yields a default-constructed
        // event.
        encoder.encodeStructure(descriptor) {}
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.VrViewingDirectionChange {
        decoder.decodeStructure(descriptor) {
            if (!decodeSequentially()) {
                while (true) {
                    // Any index the format reports has no matching element here and is rejected,
                    // so the loop ends normally only at DECODE_DONE.
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        return PlayerEvent.VrViewingDirectionChange()
    }
}
