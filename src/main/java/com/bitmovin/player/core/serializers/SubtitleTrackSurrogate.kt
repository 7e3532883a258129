/*
 * Declares a serializable subtitle track shape with nullable text fields, a required id, two flags
 * and a list of roles.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.media.MediaTrackRole
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.SubtitleTrackSurrogate")
internal data class SubtitleTrackSurrogate(
    val lang: String?,
    val mimeType: String?,
    val isForced: Boolean,
    val url: String?,
    val label: String?,
    val id: String,
    val default: Boolean,
    val roles: List<@Contextual MediaTrackRole>,
)
