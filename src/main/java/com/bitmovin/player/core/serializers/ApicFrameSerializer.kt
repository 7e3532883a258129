/*
 * Serializes an ApicFrame by copying its mime type, description, picture type, picture data, id
 * and type into an ApicFrameSurrogate, then encoding that surrogate with its generated serializer.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.metadata.id3.ApicFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ApicFrameSerializer : KSerializer<ApicFrame> {
    /**
     * The descriptor comes from the surrogate's serializer, so the advertised structure matches
     * what serialize writes.
     */
    override val descriptor: SerialDescriptor = ApicFrameSurrogate.Companion.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing ApicFrame not implemented")
    }

    override fun serialize(encoder: Encoder, value: ApicFrame) {
        val surrogate = ApicFrameSurrogate(
            mimeType = value.mimeType,
            description = value.description,
            pictureType = value.pictureType,
            pictureData = value.pictureData,
            id = value.id,
            type = value.type
        )
        encoder.encodeSerializableValue(ApicFrameSurrogate.Companion.serializer(), surrogate)
    }
}
