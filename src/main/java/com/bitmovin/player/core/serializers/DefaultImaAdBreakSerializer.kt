/*
 * Writes a DefaultImaAdBreak by copying its fields into an AdBreakSurrogate and passing that to
 * the surrogate's generated serializer, so the output has the surrogate's shape. Reading back is
 * not possible, because deserialize always throws.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.core.ima.DefaultImaAdBreak
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom serializer for serializing [DefaultImaAdBreak] through the [AdBreakSurrogate] structure.
 * Deserializing is not supported.
 */
internal object DefaultImaAdBreakSerializer : KSerializer<DefaultImaAdBreak> {

    /**
     * Reusing the surrogate's descriptor keeps the descriptor this object reports in line with
     * what serialize actually writes.
     */
    override val descriptor: SerialDescriptor = AdBreakSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: DefaultImaAdBreak) {
        // The arguments are positional, so their order must follow AdBreakSurrogate's constructor;
        // reordering either side can silently swap values that share a type.
        val surrogate = AdBreakSurrogate(
            value.replaceContentDuration,
            value.id,
            value.scheduleTime,
            value.fallbackTags,
            value.position,
            value.skippableAfter,
            value.tag,
            value.currentFallbackIndex,
            value.ads,
        )
        encoder.encodeSerializableValue(serializer = AdBreakSurrogate.serializer(), value = surrogate)
    }

    override fun deserialize(decoder: Decoder): DefaultImaAdBreak {
        throw NotImplementedError("Deserializing DefaultImaAdBreak is not implemented")
    }
}
