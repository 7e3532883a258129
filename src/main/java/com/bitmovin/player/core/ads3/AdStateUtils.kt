/*
 * Helpers over an AdItemState: destroying clears its ad and marks it DESTROYED. The suspend lookup
 * collects a flow of status values until the ad is loaded or reaches a terminal status, and
 * returns its ad source only in the loaded case.
 */
package com.bitmovin.player.core.ads3

import com.bitmovin.player.core.ads2.AdItemState
import com.bitmovin.player.core.ads2.AdItemState2
import com.bitmovin.player.core.ads2.AdStatusProducer
import com.bitmovin.player.core.ads2.isTerminal
import com.bitmovin.player.core.advertising.AdBreakInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

internal object AdStateUtils {
    internal fun destroy(ad: AdItemState) {
        resetState(ad)
    }

    private fun resetState(ad: AdItemState) {
        ad.ad = null
        ad.status = AdItemState2.DESTROYED
    }

    private suspend fun awaitStatus(ad: AdItemState): AdItemState2 {
        // first returns the first status that is terminal or LOADED and cancels the flow after it,
        // so the caller stays suspended until one of those arrives.
        return flow(AdStatusProducer(ad)).first { status ->
            status.isTerminal || status == AdItemState2.LOADED
        }
    }

    internal suspend fun getActiveAdSource(ad: AdItemState): AdBreakInfo? = loadActiveAdSource(ad)

    private suspend fun loadActiveAdSource(ad: AdItemState): AdBreakInfo? {
        val status = awaitStatus(ad)
        return when {
            status.isTerminal -> null
            else -> {
                ad.adSource
            }
        }
    }
}
