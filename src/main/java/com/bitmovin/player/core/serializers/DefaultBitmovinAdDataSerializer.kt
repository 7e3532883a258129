/*
 * Writes DefaultAdData in one direction only. Its mime type and three bitrate values are copied
 * into an AdDataSurrogate and encoded with the surrogate's generated serializer. Decoding always
 * throws.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.core.ads3.DefaultAdData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DefaultBitmovinAdDataSerializer : KSerializer<DefaultAdData> {
    /**
     * Reusing the surrogate's descriptor keeps the declared shape identical to what serialize
     * actually writes.
     */
    override val descriptor: SerialDescriptor = AdDataSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing DefaultBitmovinAdData not implemented")
    }

    override fun serialize(encoder: Encoder, value: DefaultAdData) {
        val surrogate = AdDataSurrogate(value.mimeType, value.bitrate, value.minBitrate, value.maxBitrate)
        encoder.encodeSerializableValue(AdDataSurrogate.serializer(), surrogate)
    }
}
