/*
 * Converts SourceConfig to and from ProgressiveSourceConfigSurrogate. Encoding copies the config's
 * fields into the surrogate as they are, including the url, type and the whole options object.
 * Decoding reads the surrogate back and asks SourceResolver which of its source fields holds the
 * url, which also decides the SourceType. It then builds a fresh SourceConfig from that result. A
 * round trip does not reproduce every field.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.media.LabelingConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceOptions
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes [SourceConfig] through a surrogate, from whose source fields the url and [SourceType] are resolved.
 */
internal object SourceConfigSerializer : KSerializer<SourceConfig> {
    /**
     * Taken from the surrogate's serializer, so the serial format describes the surrogate's fields
     * rather than SourceConfig's own.
     */
    override val descriptor: SerialDescriptor = ProgressiveSourceConfigSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): SourceConfig {
        val surrogate = decoder.decodeSerializableValue(ProgressiveSourceConfigSurrogate.serializer())
        // The first non-null of dash, hls, smooth and progressive wins, in that order. If all four
        // are null this throws NullPointerException, so decoding fails.
        val (url, type) = SourceResolver.resolve(surrogate)
        // LabelingConfig is always reset to a default instance. A missing isPosterPersistent
        // becomes false. Only startOffset, startOffsetTimelineReference and isHlsPreferred are
        // copied into the rebuilt SourceOptions.
        return SourceConfig(
            url = url,
            type = type,

            title = surrogate.title,
            description = surrogate.description,
            posterSource = surrogate.posterSource,
            isPosterPersistent = surrogate.options.persistentPoster ?: false,
            subtitleTracks = surrogate.subtitleTracks,
            thumbnailTrack = surrogate.thumbnailTrack,
            drmConfig = surrogate.drmConfig,
            labelingConfig = LabelingConfig(),
            vrConfig = surrogate.vrConfig,
            videoCodecPriority = surrogate.videoCodecPriority,
            audioCodecPriority = surrogate.audioCodecPriority,
            options = SourceOptions(
                startOffset = surrogate.options.startOffset,
                startOffsetTimelineReference = surrogate.options.startOffsetTimelineReference,
                isHlsPreferred = surrogate.options.isHlsPreferred,
            ),
            metadata = surrogate.metadata,
        )
    }

    /**
     * isPosterPersistent is passed as its own field here, while deserialize reads the flag back
     * from options.persistentPoster.
     */
    override fun serialize(encoder: Encoder, value: SourceConfig) {
        val surrogate = ProgressiveSourceConfigSurrogate(
            url = value.url,
            type = value.type,
            title = value.title,
            description = value.description,
            posterSource = value.posterSource,
            isPosterPersistent = value.isPosterPersistent,
            options = value.options,
            subtitleTracks = value.subtitleTracks,
            thumbnailTrack = value.thumbnailTrack,
            drmConfig = value.drmConfig,
            vrConfig = value.vrConfig,
            videoCodecPriority = value.videoCodecPriority,
            audioCodecPriority = value.audioCodecPriority,
            metadata = value.metadata,
        )
        // Uses the same surrogate serializer that supplies the descriptor, so encoding and
        // descriptor stay in agreement.
        encoder.encodeSerializableValue(ProgressiveSourceConfigSurrogate.serializer(), surrogate)
    }
}
