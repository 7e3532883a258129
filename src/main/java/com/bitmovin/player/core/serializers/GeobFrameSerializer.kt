/*
 * Serializes GeobFrame by copying its fields into a GeobFrameSurrogate and encoding that with the
 * surrogate's own serializer, so the output shape is entirely the surrogate's.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.metadata.id3.GeobFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The serializer for [GeobFrame] transforms it into a serializer friendly form
 * making use of the existing existing surrogate [GeobFrameSurrogate].
 */
internal object GeobFrameSerializer : KSerializer<GeobFrame> {
    /**
     * Reusing the surrogate's descriptor keeps the declared schema identical to what serialize
     * writes.
     */
    override val descriptor: SerialDescriptor = GeobFrameSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing GeobFrame not implemented")
    }

    override fun serialize(encoder: Encoder, value: GeobFrame) {
        // The mimeType, filename, description, data, id and type properties are copied one to one.
        val surrogate = GeobFrameSurrogate(
            mimeType = value.mimeType,
            filename = value.filename,
            description = value.description,
            data = value.data,
            id = value.id,
            type = value.type,
        )
        encoder.encodeSerializableValue(GeobFrameSurrogate.serializer(), surrogate)
    }
}
