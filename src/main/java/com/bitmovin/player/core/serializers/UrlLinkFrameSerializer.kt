/*
 * Serialize-only adapter for UrlLinkFrame. It copies description, url, id and type into an
 * UrlLinkFrameSurrogate and hands it to the surrogate's generated serializer, so the output shape
 * is whatever the surrogate defines. The descriptor comes from the same surrogate, so it agrees
 * with what is written. Deserialization throws NotImplementedError.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.metadata.id3.UrlLinkFrame
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object UrlLinkFrameSerializer : KSerializer<UrlLinkFrame> {
    override fun deserialize(decoder: Decoder) = throw NotImplementedError(
        "Deserializing of UrlLinkFrame not implemented",
    )

    override val descriptor: SerialDescriptor = UrlLinkFrameSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: UrlLinkFrame) = encodeFrame(encoder, value)

    @OptIn(ExperimentalSerializationApi::class)
    private fun encodeFrame(
        encoder: Encoder,
        value: UrlLinkFrame,
    ) = encoder.encodeSerializableValue(
        UrlLinkFrameSurrogate.serializer(),
        UrlLinkFrameSurrogate(
            description = value.description,
            url = value.url,
            id = value.id,
            type = value.type,
        ),
    )
}
