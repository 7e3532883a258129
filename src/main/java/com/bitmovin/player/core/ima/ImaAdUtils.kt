/*
 * Converts the IMA ad carried by an ad event into a player ad, stores it on the ad item, and
 * appends it to the item's ad break if not already there. A missing event or ad raises a warning
 * and clears the item's ad.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.core.ads2.AdItemState
import com.google.ads.interactivemedia.v3.api.AdEvent

internal fun AdItemState.onAdEvent(
    event: AdEvent?,
    onWarning: (PlayerWarningCode, String) -> Unit,
) {
    if (event?.ad == null) {
        onWarning(
            PlayerWarningCode.InconsistentStateInIma,
            "Illegal nullability of IMA ad in AdEvent",
        )
        setAd(null)
        return
    }
    val imaAd = event.ad
    val ad = ImaAdConverter.toPlayerAd(
        imaAd,
        sourceConfig,
        onWarning,
    )
    adSource?.let { addAdToBreak(it, ad) }
    setAd(ad)
}

private fun addAdToBreak(adBreak: AdBreak, ad: Ad) {
    // contains compares by equality, so an ad equal to one already in the break is not added
    // again.
    if (adBreak.ads.contains(ad)) {
        return
    }
    try {
        (adBreak.ads as MutableList).add(ad)
    } catch (_: Exception) {
        // the ads list may not be mutable
    }
}
