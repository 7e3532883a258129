package com.bitmovin.vastclient.ad

import vast.ads.AdBundle
import ads.AdResolver

/**
 * Convert a successful [ParseResult] into an [AdBundle].
 *
 * @return The wrapped ad
 */
fun ParseResult.Success.toTrackingAd(): AdBundle {
    return AdBundle(this.ad, this.wrappers)
}

/**
 * Convert a list of [ParseResult]s into [AdBundle]s; each failure is replaced by the next bundle from [source].
 *
 * @param source The source asked for a bundle on each failure
 * @return The converted ads, without missing ones
 */
internal suspend fun List<ParseResult>.convertAll(source: AdResolver): List<AdBundle> {
    return convertAllSuspending(source)
}

/**
 * Resolve: if [adList] already has results, return them; otherwise get one from [source].
 *
 * @return The first non-empty result, or empty list
 */
internal suspend fun List<AdBundle>.resolveFirstNonEmpty(source: AdResolver): List<AdBundle> {
    return firstNonEmpty(source)
}

/**
 * Each failure asks source for a substitute; a null from source drops that entry, so the result
 * can be shorter than the input.
 */
private suspend fun List<ParseResult>.convertAllSuspending(source: AdResolver): List<AdBundle> =
    mapNotNull { result ->
        when (result) {
            is ParseResult.Success -> result.toTrackingAd()
            is ParseResult.Failure -> source.next()
        }
    }

/**
 * Asks source at most once, and only when this list is empty.
 */
private suspend fun List<AdBundle>.firstNonEmpty(source: AdResolver): List<AdBundle> {
    if (isNotEmpty()) return this
    val single = source.next()
    return if (single != null) listOf(single) else emptyList()
}
