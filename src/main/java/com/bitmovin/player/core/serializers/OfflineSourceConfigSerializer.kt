/*
 * Converts OfflineSourceConfig to and from the shape of the OfflineSourceConfig2 surrogate.
 * Encoding copies each listed property of the config into a surrogate and writes it. Decoding
 * reads a surrogate and has OfflineSourceConfigJsonTransformer derive the URL and source type from
 * it. It then rebuilds the config from those two values plus the DRM id, the two file paths and
 * the offline-only flag.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.offline.OfflineSourceConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.io.File

internal object OfflineSourceConfigSerializer : KSerializer<OfflineSourceConfig> {
    // Use surrogate serializer to serialize internals
    override val descriptor: SerialDescriptor = OfflineSourceConfig2.serializer().descriptor

    override fun serialize(encoder: Encoder, value: OfflineSourceConfig) = encode(encoder, value)

    override fun deserialize(decoder: Decoder): OfflineSourceConfig {
        val surrogate = decoder.decodeSerializableValue(OfflineSourceConfig2.serializer())
        val (url, sourceType) = OfflineSourceConfigJsonTransformer.sourceUrlAndType(surrogate)
        // Only six values reach the constructor, so other surrogate fields such as title or
        // metadata are not carried into the result; a null cacheDirectory or trackStateFile makes
        // its !! assertion throw NullPointerException.
        return OfflineSourceConfig(
            url,
            sourceType,
            surrogate.drmId,
            File(surrogate.cacheDirectory!!),
            File(surrogate.trackStateFile!!),
            surrogate.isRestrictToOffline
        )
    }

    // encoding
    fun encode(encoder: Encoder, value: OfflineSourceConfig) {
        // Named arguments map each config property to the surrogate field of the same name,
        // independent of constructor order.
        val surrogate = OfflineSourceConfig2(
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
            drmId = value.drmId,
            cacheDirectory = value.cacheDirectory,
            trackStateFile = value.trackStateFile,
            isRestrictToOffline = value.isRestrictToOffline,
        )
        encoder.encodeSerializableValue(OfflineSourceConfig2.serializer(), surrogate)
    }
}
