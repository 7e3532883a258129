/*
 * Writes a CommentFrame by copying its language, description, text, id and type into a
 * CommentFrameSurrogate, then encoding that with the surrogate's generated serializer. The output
 * therefore has the surrogate's shape, and reading it back always throws.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.metadata.id3.CommentFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CommentFrameSerializer : KSerializer<CommentFrame> {
    /**
     * The descriptor is taken from the surrogate, so it describes the same structure that
     * serialize writes.
     */
    override val descriptor: SerialDescriptor = CommentFrameSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: CommentFrame) {
        encoder.encodeSerializableValue(
            CommentFrameSurrogate.serializer(),
            CommentFrameSurrogate(
                value.language,
                value.description,
                value.text,
                value.id,
                value.type
            )
        )
    }

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing CommentFrame not implemented")
    }
}
