/*
 * Maps an IMA SDK Ad to the player's ad model. Linear ads become LinearAd and all others become
 * NonLinearAd. Both kinds share the same reflective click-through lookup and AdMetadata
 * construction. The optional SourceConfig supplies the media URL and, through its source type, the
 * delivery type; when it is null, both of those stay null. A click-through URL that cannot be read
 * is reported through onWarning and left null, so the conversion still returns an ad.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.api.advertising.vast.AdSurvey
import com.bitmovin.player.api.advertising.vast.AdSystem
import com.bitmovin.player.api.advertising.vast.Advertiser
import com.bitmovin.player.api.advertising.vast.Creative
import com.bitmovin.player.api.advertising.vast.MediaFileDeliveryType
import com.bitmovin.player.api.advertising.vast.UniversalAdId
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.core.advertising.LinearAd
import com.bitmovin.player.core.advertising.NonLinearAd
import com.google.ads.interactivemedia.v3.api.Ad
import java.lang.reflect.Field

/**
 * Converts IMA ads to player ads.
 */
internal object ImaAdConverter {

    fun toPlayerAd(
        ad: Ad,
        config: SourceConfig?,
        onWarning: (PlayerWarningCode, String) -> Unit,
    ): com.bitmovin.player.api.advertising.Ad {
        return convertImaAd(ad, config, onWarning)
    }

    private fun convertImaAd(
        ad: Ad,
        config: SourceConfig?,
        onWarning: (PlayerWarningCode, String) -> Unit,
    ): com.bitmovin.player.api.advertising.Ad {
        return if (ad.isLinear) {
            createLinearAd(ad, config, onWarning)
        } else {
            createNonLinearAd(ad, config, onWarning)
        }
    }

    private fun createLinearAd(
        ad: Ad,
        config: SourceConfig?,
        onWarning: (PlayerWarningCode, String) -> Unit,
    ): LinearAd {
        // Linear ads take their size from the VAST media width and height. A skipTimeOffset of
        // -1.0 becomes null, and any other value, including 0.0, is passed through unchanged.
        return LinearAd(
            id = ad.adId,
            width = ad.vastMediaWidth,
            height = ad.vastMediaHeight,
            duration = ad.duration,
            skipTimeOffset = if (ad.skipTimeOffset == -1.0) null else ad.skipTimeOffset,
            mediaUrl = config?.url,
            clickThroughUrl = extractClickThroughUrl(ad, onWarning),
            metadata = createAdMetadata(ad, config),
            companionAds = emptyList(),
        )
    }

    private fun createNonLinearAd(
        ad: Ad,
        config: SourceConfig?,
        onWarning: (PlayerWarningCode, String) -> Unit,
    ): NonLinearAd {
        // Non-linear ads use width and height instead of the VAST media size, and they carry no
        // duration, skip offset or companion ads.
        return NonLinearAd(
            id = ad.adId,
            width = ad.width,
            height = ad.height,
            mediaUrl = config?.url,
            clickThroughUrl = extractClickThroughUrl(ad, onWarning),
            metadata = createAdMetadata(ad, config),
        )
    }

    private fun extractClickThroughUrl(
        ad: Ad,
        onWarning: (PlayerWarningCode, String) -> Unit,
    ): String? {
        return try {
            // getDeclaredField only looks at fields declared on the runtime class of ad itself,
            // not its superclasses, so a field declared elsewhere ends in the catch block.
            val field: Field = ad::class.java.getDeclaredField("clickThroughUrl")
            // Lifts access checks so a non-public field can be read; without this, get would throw
            // IllegalAccessException.
            field.isAccessible = true
            // A null or non-String field value also fails here, because the cast is to a non-null
            // String.
            field.get(ad) as String
        } catch (e: Exception) {
            // Every failure, whether a missing field, denied access or a bad value, becomes one
            // warning and a null URL.
            onWarning(PlayerWarningCode.AdvertisingGeneral, "Couldn't extract `clickThroughUrl` for IMA ad.")
            null
        }
    }

    /**
     * Only the first argument of AdSystem, Advertiser and AdSurvey comes from the IMA ad; the
     * second is always null. Wrapper systems are wrapped one by one, in the order IMA returns
     * them.
     */
    private fun createAdMetadata(ad: Ad, config: SourceConfig?): AdMetadata {
        return AdMetadata(
            title = ad.title,
            adSystem = AdSystem(ad.adSystem, null),
            wrapperAdIds = ad.adWrapperIds,
            wrapperAdSystems = ad.adWrapperSystems.map { AdSystem(it, null) },
            wrapperCreativeIds = ad.adWrapperCreativeIds.toList(),
            description = ad.description,
            advertiser = Advertiser(ad.advertiserName, null),
            creative = Creative(ad.creativeId, ad.creativeAdId, UniversalAdId(ad.universalAdIdRegistry, ad.universalAdIdValue)),
            deliveryType = config?.let { getDeliveryType(it) },
            survey = AdSurvey(ad.surveyUrl, null),
            contentType = ad.contentType,
            vastMediaBitrate = ad.vastMediaBitrate,
            dealId = ad.dealId,
            traffickingParameters = ad.traffickingParameters,
        )
    }

    private fun getDeliveryType(config: SourceConfig): MediaFileDeliveryType {
        // Only SourceType.Progressive maps to progressive delivery; every other source type counts
        // as streaming.
        return if (config.type == SourceType.Progressive) {
            MediaFileDeliveryType.Progressive
        } else {
            MediaFileDeliveryType.Streaming
        }
    }
}
