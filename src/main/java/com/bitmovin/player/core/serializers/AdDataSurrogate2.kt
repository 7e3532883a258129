/*
 * Holds IMA ad data in a form that kotlinx.serialization can encode and decode, while still
 * exposing it through the ImaAdData interface. The VAST types marked @Contextual get no generated
 * serializer, so a serializer for each must be registered in the SerializersModule in use, or
 * encoding fails at runtime.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.advertising.ima.ImaAdData
import com.bitmovin.player.api.advertising.vast.MediaFileDeliveryType

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name below, not this class's own name, is what gets written as the type discriminator
 * in polymorphic encoding. Decoding matches on that name.
 */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.AdDataSurrogate")
internal data class AdDataSurrogate2(
    override val mimeType: String?,
    override val bitrate: Int?,
    override val minBitrate: Int?,
    override val maxBitrate: Int?,
    override val dealId: String?,
    override val traffickingParameters: String?,
    override val adTitle: String?,
    override val adSystem: @Contextual com.bitmovin.player.api.advertising.vast.AdSystem?,
    override val wrapperAdIds: Array<String>,
    override val wrapperAdSystems: List<@Contextual com.bitmovin.player.api.advertising.vast.AdSystem>,
    override val wrapperCreativeIds: List<String>,
    override val adDescription: String?,
    override val advertiser: @Contextual com.bitmovin.player.api.advertising.vast.Advertiser?,
    override val apiFramework: String?,
    override val creative: @Contextual com.bitmovin.player.api.advertising.vast.Creative?,
    override val mediaFileId: String?,
    override val delivery: MediaFileDeliveryType?,
    override val codec: String?,
    override val minSuggestedDuration: Double?,
    override val pricing: @Contextual com.bitmovin.player.api.advertising.vast.AdPricing?,
    override val survey: @Contextual com.bitmovin.player.api.advertising.vast.AdSurvey?,
) : ImaAdData
