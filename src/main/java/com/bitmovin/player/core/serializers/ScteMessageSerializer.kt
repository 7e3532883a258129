/*
 * Serializes ScteMessage through a ScteMessageSurrogate built from its key, value and type, which
 * is then encoded with the surrogate's own serializer.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.metadata.scte.ScteMessage
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The serializer for [ScteMessage] transforms it into a serializer friendly form
 * making use of the existing existing surrogate [ScteMessageSurrogate].
 */
internal object ScteMessageSerializer : KSerializer<ScteMessage> {

    /**
     * The descriptor is taken from the surrogate, so formats see the same structure that serialize
     * emits.
     */
    override val descriptor: SerialDescriptor = ScteMessageSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing ScteMessageSurrogate not implemented")
    }

    override fun serialize(encoder: Encoder, value: ScteMessage) {
        val surrogate = ScteMessageSurrogate(
            key = value.key,
            value = value.value,
            type = value.type,
        )
        // Encoding is fully delegated; the ScteMessage itself is never passed to the encoder.
        encoder.encodeSerializableValue(ScteMessageSurrogate.serializer(), surrogate)
    }
}
