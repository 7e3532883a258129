/*
 * Writes an AudioTrack in the shape of AudioTrackSurrogate. serialize copies the track's fields
 * into a surrogate and passes it to the surrogate's serializer. The descriptor comes from that
 * same serializer, so the declared shape matches what is written. Reading is not supported:
 * deserialize always throws.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AudioTrackSerializer : KSerializer<AudioTrack> {
    override val descriptor: SerialDescriptor = AudioTrackSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing AudioTrack is not implemented")
    }

    override fun serialize(encoder: Encoder, value: AudioTrack) {
        // The arguments are positional, so isDefault is stored under default and language under
        // lang in the encoded form.
        val surrogate = AudioTrackSurrogate(
            value.url,
            value.label,
            value.id,
            value.isDefault,
            value.language,
            value.roles,
        )
        encoder.encodeSerializableValue(AudioTrackSurrogate.serializer(), surrogate)
    }
}
