/*
 * Writes VttPosition values as a bare value: a PositionValue becomes its double number, and any
 * other variant becomes the string auto. Decoding always throws NotImplementedError.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.media.subtitle.vtt.VttPosition
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for serializing `VttPosition` values.
 */
internal object VttPositionSerializer : KSerializer<VttPosition> {

    override fun serialize(encoder: Encoder, value: VttPosition) {
        encoder.encodeValue(value)
    }

    override fun deserialize(decoder: Decoder): Nothing =
        throw NotImplementedError("Deserializing VttPosition not implemented")

    private fun Encoder.encodeValue(value: VttPosition) =
        when (value) {
            is VttPosition.PositionValue -> this.encodeDouble(value.number)
            else -> this.encodeString("auto")
        }

    /**
     * Takes its descriptor from VttPosition's own serializer rather than building one.
     */
    override val descriptor: SerialDescriptor = VttPosition.serializer().descriptor
}
