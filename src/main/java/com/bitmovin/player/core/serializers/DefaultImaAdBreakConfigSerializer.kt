/*
 * Serializes a DefaultImaAdBreakConfig by copying its six ad-break properties into a
 * DefaultImaAdBreakConfigSurrogate and encoding that with the surrogate's generated serializer, so
 * only those properties are written. The descriptor is borrowed from the surrogate so it matches
 * what is written, and decoding always throws NotImplementedError.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.core.ima.DefaultImaAdBreakConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DefaultImaAdBreakConfigSerializer: KSerializer<DefaultImaAdBreakConfig> {

    // Use surrogate serializer to serialize internals
    override val descriptor: SerialDescriptor = DefaultImaAdBreakConfigSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: DefaultImaAdBreakConfig) = encode(encoder, value)

    override fun deserialize(decoder: Decoder): DefaultImaAdBreakConfig = throw NotImplementedError("Deserializing DefaultImaAdBreakConfig is not implemented")

    // Encoding
    fun encode(encoder: Encoder, value: DefaultImaAdBreakConfig) {

        val surrogate = DefaultImaAdBreakConfigSurrogate(
            replaceContentDuration = value.replaceContentDuration,
            id = value.id,
            fallbackTags = value.fallbackTags,
            position = value.position,
            skippableAfter = value.skippableAfter,
            tag = value.tag
        )

        // Delegating through encodeSerializableValue lets the format apply the surrogate's own
        // serial name and field layout.
        encoder.encodeSerializableValue(DefaultImaAdBreakConfigSurrogate.serializer(), surrogate)
    }
}
