package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdBreak
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A serializable `AdBreak` implementation that the serialization library can write and rebuild.
 * Each ad in the list goes through a contextual serializer, so an `Ad` serializer has to be
 * available in the serializers module.
 */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.AdBreakSurrogate")
data class AdBreakSurrogate(
    override val id: String,
    override val scheduleTime: Double,
    override val ads: List<@Contextual Ad>,
    override val replaceContentDuration: Double?
): AdBreak
