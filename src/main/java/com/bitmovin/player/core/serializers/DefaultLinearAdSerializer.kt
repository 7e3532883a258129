/*
 * Serializes DefaultLinearAd by copying its fields into a DefaultLinearAdSurrogate and encoding
 * that with the surrogate's own serializer, while deserialize throws NotImplementedError.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.core.advertising.DefaultLinearAd

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DefaultLinearAdSerializer : KSerializer<DefaultLinearAd> {
    /**
     * Reusing the surrogate's descriptor keeps the described shape identical to what serialize
     * actually writes.
     */
    override val descriptor: SerialDescriptor = DefaultLinearAdSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder) = decoder.run {
        throw NotImplementedError("Deserializing DefaultLinearAd not implemented")
    }

    override fun serialize(encoder: Encoder, value: DefaultLinearAd) = encoder.run {
        // Fields are copied one to one, so a new field on DefaultLinearAd is not written until it
        // is added to the surrogate and to this call.
        val surrogate = DefaultLinearAdSurrogate(
            width = value.width,
            height = value.height,
            isLinear = value.isLinear,
            id = value.id,
            mediaFileUrl = value.mediaFileUrl,
            clickThroughUrl = value.clickThroughUrl,
            data = value.data,
            duration = value.duration,
            skippableAfter = value.skippableAfter,
            uiConfig = value.uiConfig,
        )
        encodeSerializableValue(DefaultLinearAdSurrogate.serializer(), surrogate)
    }
}
