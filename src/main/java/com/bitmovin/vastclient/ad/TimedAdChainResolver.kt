package com.bitmovin.vastclient.ad

import vast.ads.AdBundle
import ads.AdResolver
import com.bitmovin.vastclient.internal.deficiency.VastError
import com.bitmovin.vastclient.timeout.Timeouts
import kotlin.time.Duration

internal class TimedAdChainResolver(
    private val iterator: AdIterator,
    private val trackError: suspend (VastError, List<*>) -> Unit,
    private val timeout: Duration,
) : AdResolver {
    /**
     * On timeout, one WrapperErrorTimeout is tracked with no tracking URLs and null is returned.
     */
    override suspend fun next(): AdBundle? =
        Timeouts.runWithTimeout(timeout) { iterateAds() }.getOrElse {
            trackError(VastError.WrapperErrorTimeout, emptyList<Any?>())
            null
        }

    /**
     * Skips failed ads, tracking each error, until it reaches a usable ad or the iterator runs out
     * (null).
     */
    private suspend fun iterateAds(): AdBundle? {
        var current = iterator.next()
        while (true) {
            current = when (current) {
                null -> return null
                is AdResult.Ad -> return current.toTrackingAd()
                is AdResult.Failure -> {
                    // The error is reported against the URLs of every wrapper in the failed chain.
                    trackError(current.error, current.flattenWrappers())
                    iterator.next()
                }
            }
        }
    }
}
