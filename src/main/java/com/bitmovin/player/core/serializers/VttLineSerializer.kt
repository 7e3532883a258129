/*
 * Writes a VttLine as a bare value: an Int for a line number and the string "auto" for anything
 * else. Decoding always throws.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.media.subtitle.vtt.VttLine
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object VttLineSerializer : KSerializer<VttLine> {
    /**
     * Borrowed from VttLine's generated serializer, although serialize writes a single primitive
     * instead of that structure.
     */
    override val descriptor: SerialDescriptor = VttLine.serializer().descriptor

    override fun serialize(encoder: Encoder, value: VttLine) {
        if (value is VttLine.LineValue) {
            // For example, a LineValue with number 3 is written as the plain integer 3 and not as
            // an object.
            encoder.encodeInt(value.number)
        } else {
            // Every line that is not a LineValue is encoded as "auto"
            encoder.encodeString("auto")
        }
    }

    /**
     * Each call throws NotImplementedError, so this serializer can only be used for output.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing VttLine not implemented")
    }
}
