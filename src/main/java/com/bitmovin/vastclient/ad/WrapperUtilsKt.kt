package com.bitmovin.vastclient.ad

import vast.model.Ad

/**
 * Create an [AdChain] from the given list of [AdChainEntry] that uses this resolver.
 *
 * @param ads The entries of the chain
 * @return A new [AdChain] containing the given [ads]
 */
fun WrapperResolver.toAdSequence(ads: List<AdChainEntry>): AdChain {
    return AdChain(ads, resolver = this)
}

/**
 * Filter ads to only include root ads.
 *
 * Unless [allowMultipleAds] is set, only the first ad without a [Ad.vastAdTagUri] is kept.
 */
fun List<Ad>.filterRootAds(allowMultipleAds: Boolean): List<Ad> {
    return pickRootAd(allowMultipleAds)
}

/**
 * With multiple ads allowed, every ad is kept, including ones with a vastAdTagUri.
 */
private fun List<Ad>.pickRootAd(multipleAds: Boolean): List<Ad> {
    if (multipleAds) {
        return this
    }

    // Only an ad whose vastAdTagUri is null is a candidate; if none exists, the result is empty.
    val nextAd = this.find { it.vastAdTagUri == null }
    return listOfNotNull(nextAd)
}
