/*
 * Describes an offline-playable source for kotlinx.serialization. The constructor takes the live
 * config values and passes url, type, poster, isPersistentPoster and sourceOptions up to
 * SourceConfigSurrogate. Its annotations then decide which of these values reach the encoded form.
 * The cache directory and track-state File parameters are left out and written instead as
 * absolute-path strings through two body properties.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.api.vr.VrConfig
import java.io.File
import kotlinx.serialization.Contextual
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Encoded under the SerialName given here rather than under this class name, so stored data keyed
 * by that name decodes into this class. The transient url, type and sourceOptions are never
 * written, so decoding yields their defaults (Progressive type, null options). title,
 * thumbnailTrack, drmId and isRestrictToOffline have no default values, so every caller must pass
 * them when constructing one.
 */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.OfflineSourceConfigSurrogate")
@OptIn(ExperimentalSerializationApi::class)
internal class OfflineSourceConfig2(
    @Transient
    private val url: String = "",
    @Transient
    private val type: SourceType = SourceType.Progressive,
    @SerialName("title")
    override val title: String?,
    @SerialName("description")
    override val description: String? = null,
    @SerialName("poster")
    private val poster: String? = null,
    @SerialName("isPersistentPoster")
    private val isPersistentPoster: Boolean = false,
    @Transient
    private val sourceOptions: SourceOptions? = null,
    @SerialName("subtitleTracks")
    override val subtitleTracks: List<@Contextual SubtitleTrack> = emptyList(),
    @SerialName("thumbnailTrack")
    @Contextual
    override val thumbnailTrack: ThumbnailTrack?,
    @SerialName("drm")
    @Serializable(with = DrmConfigSerializer::class)
    override val drm: DrmConfig? = null,
    @SerialName("vr")
    @EncodeDefault(EncodeDefault.Mode.NEVER) // Only written when it differs from the default config
    @Contextual
    override val vr: VrConfig = VrConfig(),
    @SerialName("videoCodecPriority")
    override val videoCodecPriority: List<String> = emptyList(),
    @SerialName("audioCodecPriority")
    override val audioCodecPriority: List<String> = emptyList(),
    @SerialName("metadata")
    override val metadata: Map<String, String>? = null,
    @SerialName("drm_key")
    val drmId: ByteArray?,
    @Transient // Transient to exclude cache directories from the serialization
    private val cacheDirectory: File? = null,
    @Transient // Transient to exclude cache directories from the serialization
    private val trackStateFile: File? = null,
    @SerialName("restrict_to_offline")
    val isRestrictToOffline: Boolean,
) : SourceConfigSurrogate(url, type, poster, isPersistentPoster, sourceOptions) {
    // Computed once at construction from cacheDirectory, so a null directory gives null. On decode
    // this string is read from the stream, while the transient cacheDirectory stays null.
    @SerialName("cache_dir")
    val cacheDir: String? = cacheDirectory?.absolutePath

    // Follows the same pattern as cacheDir for trackStateFile and is written under state_file.
    @SerialName("state_file")
    val stateFile: String? = trackStateFile?.absolutePath
}
