/*
 * Base for serializable surrogates that turn a source's url, type, poster flag and options into
 * the written shape: one url property per streaming type plus an options object. The constructor
 * parameters are transient, so only the body properties are serialized. The init block copies the
 * url into the property matching the type and copies poster and start-offset settings into
 * options. Each property is written only when it differs from its initial value.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.SourceType
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.bitmovin.player.json.serializers.SourceConfigSurrogateBase")
internal sealed class SourceConfigSurrogateBase(
    @Transient private val url: String? = null,
    @Transient private val type: SourceType? = null,
    @Transient private val posterString: String? = null,
    @Transient private val isPersistentPoster: Boolean = false,
    @Transient private val sourceOptions: SourceOptions? = null,
) {
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    var dash: String? = null

    @EncodeDefault(EncodeDefault.Mode.NEVER)
    var hls: String? = null

    @EncodeDefault(EncodeDefault.Mode.NEVER)
    var smooth: String? = null

    @EncodeDefault(EncodeDefault.Mode.NEVER)
    var progressive: String? = null

    @EncodeDefault(EncodeDefault.Mode.NEVER)
    var options = SourceOptionsSurrogate()

    init {
        // A null or unlisted type sets none of the url properties, so all four stay null and are
        // not written.
        when (type) {
            SourceType.Progressive -> progressive = url
            SourceType.Smooth -> smooth = url
            SourceType.Hls -> hls = url
            SourceType.Dash -> dash = url
            else -> Unit // Unknown source is not reflected
        }

        // persistentPoster is set only when a poster string exists; otherwise options keeps its
        // own default.
        if (posterString != null) {
            options.persistentPoster = isPersistentPoster
        }

        sourceOptions?.let {
            options.startOffset = it.startOffset
            options.startOffsetTimelineReference = it.startOffsetTimelineReference
        }
    }
}
