/*
 * Writes a DefaultSource by copying its id and config into a DefaultSourceSurrogate and delegating
 * to the surrogate's serializer, so the output has the surrogate's shape. Reading back always
 * throws.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.core.playback.DefaultSource
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom serializer for [DefaultSource].
 */
internal object DefaultSourceSerializer : KSerializer<DefaultSource> {
    /**
     * Borrowing the surrogate's descriptor keeps the declared shape identical to what serialize
     * actually writes.
     */
    override val descriptor: SerialDescriptor = DefaultSourceSurrogate.serializer().descriptor

    /**
     * The Nothing return type makes this a guaranteed throw for any input.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing DefaultSource not implemented")
    }

    override fun serialize(encoder: Encoder, value: DefaultSource) {
        val surrogate = DefaultSourceSurrogate(id = value.id, config = value.config)
        encoder.encodeSerializableValue(DefaultSourceSurrogate.serializer(), surrogate)
    }
}
