/*
 * Pairs a source id with its SourceConfig for serialization; the config is Contextual, so the
 * format's serializers module must provide its serializer.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.source.SourceConfig
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.SourceSurrogate")
data class SourceSurrogate(val id: String, @Contextual val config: SourceConfig)
