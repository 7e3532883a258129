/*
 * Holds a source config, a content ID and a root folder under the one-letter keys a, b and c. The
 * serializer for SourceConfig must come from the contextual module at runtime.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.source.SourceConfig
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.V2OfflineContentSurrogate")
internal data class V2OfflineContentSurrogate(
    @Contextual
    @SerialName("a")
    val sourceConfig: SourceConfig,
    @SerialName("b")
    val contentID: String,
    @SerialName("c")
    val rootFolder: String,
)
