/*
 * Encodes an AdvertisingConfig by copying its schedule and IMA UI elements into an
 * AdvertisingConfigSurrogate and writing that with the surrogate's generated serializer, so the
 * descriptor and the output shape are the surrogate's. Decoding is not supported and throws.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.advertising.AdvertisingConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AdvertisingConfigSerializer : KSerializer<AdvertisingConfig> {
    override val descriptor: SerialDescriptor = AdvertisingConfigSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing AdvertisingConfig not implemented")
    }

    override fun serialize(encoder: Encoder, value: AdvertisingConfig) {
        // The schedule is wrapped in ScheduleSurrogate, which the surrogate's field annotation
        // encodes with ScheduleSurrogateSerializer.
        val advertisingConfigSurrogate = AdvertisingConfigSurrogate(ScheduleSurrogate(value.schedule), value.imaUiElements)
        encoder.encodeSerializableValue(AdvertisingConfigSurrogate.serializer(), advertisingConfigSurrogate)
    }
}
