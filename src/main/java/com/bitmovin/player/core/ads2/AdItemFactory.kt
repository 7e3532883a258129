/*
 * Turns ad items into schedulable ad state by choosing a provider from the item's source type, and
 * builds maps of loaders and players keyed by delivery type. Progressive and Bitmovin providers
 * are always present, while the IMA resolver is nullable. When the IMA resolver is null, IMA items
 * produce a warning and no state, and the IMA entries are left out of both maps.
 */
package com.bitmovin.player.core.ads2

import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.core.ads.BitmovinVideoAdPlayer
import com.bitmovin.player.core.ads3.AdComponentProvider
import com.bitmovin.player.core.ads4.AdsComponentProvider
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.events.emitFeatureUnsupportedWarning
import com.bitmovin.player.core.events.emitIncorrectApiUsageWarning
import com.bitmovin.player.core.ima.AdItemResolver

internal class AdItemFactory(
    private val eventEmitter: EventEmitter3,
    private val progressiveFactory: AdsComponentProvider,
    private val bitmovinFactory: AdComponentProvider,
    private val imaFactory: AdItemResolver?,
) : AdvertisingFactory {
    /**
     * Returns null for the Unknown source type, and for IMA when no resolver was given. A warning
     * event is emitted in both cases.
     */
    override fun createAdItem(adItem: AdItem): AdItemState? {
        return when (AdUtils.getSourceType(adItem)) {
            AdSourceType.Progressive -> progressiveFactory.getAdRenderer(adItem)
            AdSourceType.Ima -> {
                // The warning does not return early: the safe call below then yields null.
                if (imaFactory == null) {
                    eventEmitter.emitFeatureUnsupportedWarning("Cannot schedule Ads of source type IMA without the IMA SDK. ")
                }

                imaFactory?.resolveAdItem(adItem)
            }
            AdSourceType.Bitmovin -> bitmovinFactory.getAdRenderer(adItem)
            AdSourceType.Unknown -> {
                eventEmitter.emitIncorrectApiUsageWarning("Cannot schedule Ads of source type UNKNOWN")
                null
            }
        }
    }

    /**
     * The result always has Progressive and Bitmovin entries, and an Ima entry only with a
     * resolver, so a lookup of Ima can return null.
     */
    override fun createLoaders(videoAdPlayer: BitmovinVideoAdPlayer): Map<AdDeliveryType, Any> =
        buildMap<AdDeliveryType, Any> {
            put(AdDeliveryType.Progressive, progressiveFactory.getAdQueue())
            if (imaFactory != null) {
                put(AdDeliveryType.Ima, imaFactory.resolveAdController(videoAdPlayer))
            }
            put(AdDeliveryType.Bitmovin, bitmovinFactory.getAdQueue())
        }

    override fun createPlayers(videoAdPlayer: BitmovinVideoAdPlayer): Map<AdDeliveryType, Any> =
        buildMap<AdDeliveryType, Any> {
            put(AdDeliveryType.Progressive, progressiveFactory.getAdPlayer(videoAdPlayer))
            if (imaFactory != null) {
                put(AdDeliveryType.Ima, imaFactory.resolveAdSource(videoAdPlayer))
            }
            put(AdDeliveryType.Bitmovin, bitmovinFactory.getAdPlayer(videoAdPlayer))
        }

    /**
     * Only the IMA resolver is disposed here; the other two providers are left untouched.
     */
    override fun dispose() {
        imaFactory?.dispose()
    }
}
