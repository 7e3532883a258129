/*
 * Writes an ID3 PrivFrame by copying its owner, private data, id and type into a serializable
 * surrogate, then hands that surrogate to the surrogate's generated serializer.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.metadata.id3.PrivFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PrivFrameSerializer : KSerializer<PrivFrame> {
    /**
     * Reusing the surrogate's descriptor keeps the declared shape identical to what serialize
     * actually emits.
     */
    override val descriptor = PrivFrameSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder) =
        throw NotImplementedError("Deserializing PrivFrame not implemented")

    override fun serialize(encoder: Encoder, value: PrivFrame) {
        encoder.encodeSerializableValue(
            PrivFrameSurrogate.serializer(),
            PrivFrameSurrogate(
                owner = value.owner,
                privateData = value.privateData,
                id = value.id,
                type = value.type
            )
        )
    }
}
