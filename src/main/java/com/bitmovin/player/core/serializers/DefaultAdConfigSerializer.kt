/*
 * Writes a ReplaceDurationState in the shape of DefaultAdConfigSurrogate. It copies only
 * replaceContentDuration into the surrogate and delegates encoding to the surrogate's serializer.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.core.advertising.ReplaceDurationState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DefaultAdConfigSerializer : KSerializer<ReplaceDurationState> {
    /**
     * Borrowing the surrogate's descriptor keeps the declared schema identical to what serialize
     * actually writes.
     */
    override val descriptor: SerialDescriptor = DefaultAdConfigSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): ReplaceDurationState =
        throw NotImplementedError("Deserializing DefaultAdConfig is not implemented")

    override fun serialize(encoder: Encoder, value: ReplaceDurationState) {
        encoder.encodeSerializableValue(
            DefaultAdConfigSurrogate.serializer(),
            DefaultAdConfigSurrogate(value.replaceContentDuration),
        )
    }
}
