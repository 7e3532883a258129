/*
 * Serializes PlayerEvent.VrViewingDirectionChanged as an empty structure, writing none of the
 * event's data. Deserialization reads that empty structure and throws UnknownFieldException for
 * any element index. Otherwise it returns a new event built with the no-argument constructor.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object VrViewingDirectionChangedSerializer : KSerializer<PlayerEvent.VrViewingDirectionChanged> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.VrViewingDirectionChanged",
    )

    override fun serialize(encoder: Encoder, value: PlayerEvent.VrViewingDirectionChanged) {
        // beginStructure and endStructure are both still called, so that a format such as JSON
        // writes an empty object rather than nothing at all.
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.VrViewingDirectionChanged {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // The descriptor has no elements, so any element index is unknown
        if (!compositeDecoder.decodeSequentially()) {
            // A single index read is enough, because the empty descriptor makes any result other
            // than DECODE_DONE an unknown element.
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) {
                throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Each call returns a new instance, since the encoded form holds nothing to restore.
        return PlayerEvent.VrViewingDirectionChanged()
    }
}
