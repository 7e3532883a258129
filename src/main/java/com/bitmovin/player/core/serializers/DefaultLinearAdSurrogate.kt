/*
 * A serializable data holder for a linear ad's size, identifiers, URLs, duration, skip offset and
 * UI config, under a fixed serial name. AdData and LinearAdUiConfig are contextual, so their
 * serializers must come from the SerializersModule.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.advertising.AdData
import com.bitmovin.player.api.advertising.LinearAdUiConfig
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.DefaultLinearAdSurrogate")
internal data class DefaultLinearAdSurrogate(
    val width: Int,
    val height: Int,
    val isLinear: Boolean,
    val id: String?,
    val mediaFileUrl: String?,
    val clickThroughUrl: String?,
    @Contextual
    val data: AdData?,
    val duration: Double,
    val skippableAfter: Double?,
    @Contextual
    val uiConfig: LinearAdUiConfig?
)
