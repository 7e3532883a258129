package com.bitmovin.vastclient.ad

import vast.model.Ad
import vast.model.InlineAd
import vast.model.Wrapper

/**
 * Resolves wrappers & yields resolved inline ads.
 *
 * A call to next() returns a ParseResult.Failure when a wrapper could not get resolved. Further calls to next()
 * continue with the remaining ads.
 */
class AdChain(
    ads: List<Ad>,
    private val maxDepth: Int = 5,
    private val resolver: WrapperResolver
) : AdIterator {
    /**
     * Sorting is stable, so ads with equal sequence keep document order; ads without a sequence
     * sort before numbered ones.
     */
    private val queue = ads
        .sortedBy { it.sequence }
        .map { AdChainEntry(it) }
        .toMutableList()

    /**
     * An inline ad is returned as is; a wrapper yields null on success because its resolved ads
     * were queued instead.
     */
    private suspend fun resolveEntry(ad: AdChainEntry): ParseResult? = when (val adToResolve = ad.ad) {
        is InlineAd -> ParseResult.Success(adToResolve, ad.ancestors)
        is Wrapper -> resolveWrapper(adToResolve, ad.ancestors)
    }

    /**
     * On failure the wrapper itself is reported with the ancestors it had, not including itself.
     */
    private suspend fun resolveWrapper(wrapper: Wrapper, ancestors: List<Wrapper>): ParseResult? =
        resolver.resolveWrapperChain(wrapper, maxDepth, ancestors)
            .fold(
                onSuccess = { ads: List<Ad> ->
                    val (ranked, unranked) = ads.partition { it.sequence != null }
                    // Ranked ads are used in sequence order; without ranked ads only the first unranked ad is used.
                    val topRanked = ranked.sortedBy { it.sequence }
                    val topAds = topRanked.ifEmpty { null } ?: unranked.take(1)
                    // Resolved ads go to the front of the queue, keeping their order.
                    queue.addAll(0, topAds.map { AdChainEntry(ad = it, ancestors = ancestors + wrapper) })
                    null
                },
                onFailure = {
                    ParseResult.Failure(
                        error = it,
                        wrapper = wrapper,
                        wrappers = ancestors
                    )
                }
            )

    /**
     * Returns null only once the queue is empty; successful wrapper resolutions are skipped and
     * the loop takes the next entry.
     */
    override suspend fun next(): ParseResult? {
        var result: ParseResult?
        do {
            // Entries queued by a wrapper are taken before the ads that followed it, so resolution
            // is depth-first.
            val entry = queue.removeFirstOrNull() ?: return null
            result = resolveEntry(entry)
        } while (result == null)
        return result
    }
}
