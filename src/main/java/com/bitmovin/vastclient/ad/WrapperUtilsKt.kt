package com.bitmovin.vastclient.ad

import vast.model.Ad
import vast.model.Wrapper

/**
 * Create an [AdChain] from the given list of [Ad]s that uses this resolver.
 *
 * @param ads The entries of the chain
 * @return A new [AdChain] containing the given [ads]
 */
fun WrapperResolver.toAdSequence(ads: List<Ad>): AdChain {
    return AdChain(ads, resolver = this)
}

/**
 * Filter ads to only include root ads.
 *
 * Unless [allowMultipleAds] is set, only the first ad that is not a [Wrapper] is kept.
 */
fun List<Ad>.filterRootAds(allowMultipleAds: Boolean): List<Ad> {
    return pickRootAd(allowMultipleAds)
}

/**
 * With multiple ads allowed, every ad is kept, including wrappers.
 */
private fun List<Ad>.pickRootAd(multipleAds: Boolean): List<Ad> {
    if (multipleAds) {
        return this
    }

    // Only an ad that is not a wrapper is a candidate; if none exists, the result is empty.
    val nextAd = this.find { it !is Wrapper }
    return listOfNotNull(nextAd)
}
