/*
 * Maps SubtitleTrack to and from SubtitleTrackSurrogate, so the encoded shape is exactly what the
 * surrogate's generated serializer defines.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Serializes a SubtitleTrack through its surrogate representation.
internal object SubtitleTrackSerializer : KSerializer<SubtitleTrack> {

    /**
     * Reusing the surrogate's descriptor keeps any format schema consistent with what serialize
     * and deserialize actually emit.
     */
    override val descriptor: SerialDescriptor = SubtitleTrackSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): SubtitleTrack {
        val surrogate = decoder.decodeSerializableValue(
            SubtitleTrackSurrogate.serializer(),
        )

        return with(surrogate) {
            // Arguments are positional, so their order must match the SubtitleTrack constructor;
            // the surrogate's lang feeds the track's language.
            SubtitleTrack(url, mimeType, label, id, isDefault, lang, isForced, roles)
        }
    }

    override fun serialize(
        encoder: Encoder,
        value: SubtitleTrack,
    ) {
        val surrogate = with(value) {
            // Positional again, so this order follows the surrogate constructor, not the one used
            // in deserialize.
            SubtitleTrackSurrogate(language, mimeType, isForced, url, label, id, isDefault, roles)
        }

        encoder.encodeSerializableValue(
            SubtitleTrackSurrogate.serializer(),
            surrogate,
        )
    }
}
