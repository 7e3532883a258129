/*
 * Maps a VAST ad bundle to a linear ad and its tracking items, preferring streaming media files.
 * toLinearAd selects the linear creative with the most streaming files and takes a media file from
 * it. It then joins the tracking events, static resources, verifications, trackers and impressions
 * from the ad and its wrappers into one item list. A bundle with no linear creative fails with an
 * IllegalStateException from checkNotNull.
 */
package com.bitmovin.player.core.ads3

import com.bitmovin.player.api.advertising.LinearAdUiConfig
import com.bitmovin.player.core.advertising.LinearAd2
import com.bitmovin.player.core.advertising.LinearAdWithItems
import com.bitmovin.vastclient.internal.model.DeliveryType
import vast.ads.AdBundle
import vast.model.InlineCreative
import vast.model.InlineLinear
import vast.model.MediaFile
import java.util.UUID

internal class VastResponseMapper(private val bitmovinAdCallback: BitmovinAdCallback) : VastResponseMapperApi {
    /**
     * Fixed to Streaming; both creative selection and media file choice compare against it.
     */
    private val deliveryType: DeliveryType = DeliveryType.Streaming

    // Picks the linear creative with the most media files of the preferred delivery type.
    private fun selectBestVastAd(creatives: List<InlineCreative>): InlineLinear? {
        // Creatives without a linear part are skipped.
        val linears = creatives.mapNotNull { it.linear }
        // No linears gives null. A later linear replaces the best only with a strictly higher
        // count, so ties keep the earlier one: counts 2, 3, 3 select the second linear.
        return linears.firstOrNull()?.let { first ->
            linears.drop(1).fold(first) { best, current ->
                if (best.countMatchingMediaFiles() < current.countMatchingMediaFiles()) {
                    current
                } else {
                    best
                }
            }
        }
    }

    private fun InlineLinear.countMatchingMediaFiles(): Int {
        return mediaFiles.count { it.delivery == deliveryType }
    }

    private fun List<MediaFile>.findMatchingMediaFile(): MediaFile {
        // Falls back to the first file of any delivery type. An empty list throws
        // NoSuchElementException from first().
        return firstOrNull { it.delivery == deliveryType } ?: first()
    }

    override fun toLinearAd(adBundle: AdBundle): LinearAdWithItems {
        val vastAd = checkNotNull(selectBestVastAd(adBundle.ad.inlineCreatives)) {
            "No linear ad found for ad: $adBundle"
        }.let { vastNode ->
            val mediaFile = vastNode.mediaFiles.findMatchingMediaFile()
            // The result can be null, in which case clickThroughUrl is null and toTrackers is
            // called on the null receiver.
            val adTrackingData = findTrackingData(vastNode, adBundle.wrappers)
            LinearAd2(
                mediaFileWidth = mediaFile.width,
                mediaFileHeight = mediaFile.height,
                duration = vastNode.duration,
                identifier = UUID.randomUUID().toString(),
                skipOffsetInSeconds = vastNode.skipoffset,
                mediaUrl = mediaFile.url,
                clickThroughUrl = adTrackingData?.clickThrough?.url,
                data = DefaultAdData(
                    mediaFileType = mediaFile.type,
                    bitrate = mediaFile.bitrate,
                    minBitrate = mediaFile.minBitrate,
                    maxBitrate = mediaFile.maxBitrate,
                ),
                uiConfig = LinearAdUiConfig(
                    isClickThroughButtonVisible = true,
                ),
                items = mapTrackingEvents(vastNode, adBundle.wrappers) + mapStaticResources(
                    adBundle.ad,
                    adBundle.wrappers,
                ) + mapVerifications(adBundle.ad, adBundle.wrappers) + adTrackingData.toTrackers() + mapImpressions(
                    adBundle.ad,
                    adBundle.wrappers,
                ),
                clickThroughUrlOpened = bitmovinAdCallback::clickThroughUrlOpened,
            )
        }
        return vastAd
    }
}
