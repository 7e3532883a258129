/*
 * Returns the first ad in a chain that parses successfully, within a time limit. Each parse
 * failure is reported through trackError with its flattened wrapper URLs and then skipped. If the
 * time runs out, a wrapper timeout error is reported and null returned.
 */
package com.bitmovin.vastclient.ad

import vast.ads.AdBundle
import ads.AdResolver
import com.bitmovin.vastclient.internal.deficiency.VastError
import com.bitmovin.vastclient.timeout.Timeouts

internal class TimedAdChainResolver(
    private val iterator: AdIterator,
    private val trackError: suspend (VastError, List<String>) -> Unit,
    private val timeout: Long,
) : AdResolver {
    override suspend fun next(): AdBundle? =
        Timeouts.runWithTimeout(timeout) { iterateAds() }.getOrElse {
            trackError(VastError.WrapperErrorTimeout, emptyList())
            null
        }

    private suspend fun iterateAds(): AdBundle? {
        var current = iterator.next()
        while (true) {
            // The iterator returning null ends the loop with null; otherwise each Failure is
            // tracked and replaced by the next item until a Success turns up.
            current = when (current) {
                null -> return null
                is ParseResult.Success -> return current.toTrackingAd()
                is ParseResult.Failure -> {
                    trackError(current.error, current.flattenFailureWrappers())
                    iterator.next()
                }
            }
        }
    }
}
