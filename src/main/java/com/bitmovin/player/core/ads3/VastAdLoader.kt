/*
 * Loads VAST ads for scheduled ad items on a main scope, fetching each tag on the IO dispatcher
 * and mapping the response into an ad break. scheduleAd launches loadAd, which first stores an
 * empty placeholder break with status LOADING and emits a started event. It then either stores the
 * fetched break, marks it LOADED and emits a loaded event, or reports the VAST error to the
 * listener given to setListener. release cancels the shared scope, which stops loads still in
 * flight.
 */
package com.bitmovin.player.core.ads3

import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.advertising.LinearAdWithItems
import com.bitmovin.player.core.advertising.ScheduledAdBreak
import com.bitmovin.player.core.ads2.AdErrorListener
import com.bitmovin.player.core.ads2.AdItemLoader
import com.bitmovin.player.core.ads2.AdItemState
import com.bitmovin.player.core.ads2.AdItemState2
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.playback2.LiveSyncController
import com.bitmovin.vastclient.internal.deficiency.VastError
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import kotlin.time.toDuration
import java.util.UUID
import result2.Err
import result2.Ok
import result2.Result2
import vast.VastAdBundle
import vast.ads.VastClient
import vast.ads.VastResponse
import vasterror.VastErrorWrapper

internal class VastAdLoader(
    private val vastClient: VastClient,
    private val vastResponseMapper: VastResponseMapperApi,
    private val scopeProvider: ScopeProvider,
    private val timeService: LiveSyncController,
    private val eventEmitter: EventEmitter3,
    private val macroProvider: Store,
) : AdItemLoader {
    /**
     * One scope is created per loader and shared by every scheduled load, so cancelling it in
     * release affects all of them.
     */
    private val scope = scopeProvider.createMainScope()
    /**
     * While this is null, fetch errors are not reported anywhere.
     */
    private var listener: AdErrorListener? = null

    override fun reset() {
        // no op
    }

    override fun release() {
        scope.cancel()
    }

    override fun scheduleAd(scheduledAdItem: AdItemState) {
        scope.launch {
            loadAd(scheduledAdItem)
        }
    }

    override fun setListener(listener: AdErrorListener?) {
        this.listener = listener
    }

    private suspend fun loadAd(adItem: AdItemState) {
        // The load time reported later is measured from here, so it covers the placeholder setup,
        // the fetch and the mapping.
        val startTime = TimeSource.Monotonic.markNow()

        // The placeholder is set as both ad and ad config before fetching, so the started event
        // and the item carry a break while the request is pending.
        val placeholderInfo = createAdInfo(adItem)
        adItem.setStatus(AdItemState2.LOADING)
        adItem.setAd(placeholderInfo)
        adItem.setAdConfig(placeholderInfo)

        notifyAdBreakStarted(eventEmitter, placeholderInfo)

        // sourceIndex must be a valid index into sources, otherwise this throws inside the
        // launched coroutine.
        val source = adItem.adItem.sources[adItem.sourceIndex]
        when (val result = fetchVastAds(source = source, adItem = adItem)) {
            is Ok -> {
                result.value.let { info ->
                    adItem.setAd(info)
                    adItem.setAdConfig(info)
                    adItem.setStatus(AdItemState2.LOADED)
                    notifyAdBreakLoaded(
                        eventEmitter,
                        info,
                        startTime.elapsedNow().inWholeMilliseconds,
                    )
                }
            }
            is Err -> {
                result.error.toString()
                listener?.let {
                    reportError(it, adItem, result.error.vastError)
                }
            }
        }
    }

    /**
     * Each call makes a new random id and an empty ad list; the schedule time comes from
     * updatePositionSeconds given the current duration.
     */
    private fun createAdInfo(adItem: AdItemState): ScheduledAdBreak {
        return ScheduledAdBreak(
            id = UUID.randomUUID().toString(),
            scheduleTime = adItem.updatePositionSeconds(timeService.getDuration()),
            ads = listOf(),
            replaceContentDuration = adItem.adItem.replaceContentDuration,
        )
    }

    private suspend fun fetchVastAds(
        source: AdSource,
        adItem: AdItemState,
    ): Result2<BitmovinAdBreak, VastErrorWrapper> {
        // A fetch Err is returned unchanged; on Ok every ad in the response is mapped.
        val vastResponse = when (
            val result = withContext(scopeProvider.dispatchers.io) {
                vastClient.fetchVast(
                    source.tag,
                    source.vastLoadTimeout.toDuration(DurationUnit.SECONDS),
                )
            }
        ) {
            is Ok -> result.value
            is Err -> return result
        }

        val ads = vastResponse.ads.map { vastResponseMapper.map(it) }

        // If the item's ad source is a ScheduledAdBreak, its id, schedule time and
        // replaceContentDuration are kept; otherwise they are built the same way as in
        // createAdInfo.
        return Ok(
            when (val scheduledAdBreak = adItem.getAdSource() as? ScheduledAdBreak) {
                is ScheduledAdBreak -> BitmovinAdBreak(
                    id = scheduledAdBreak.id,
                    scheduleTime = scheduledAdBreak.scheduleTime,
                    replaceContentDuration = scheduledAdBreak.replaceContentDuration,
                    ads = ads,
                    adBuffet = AdSourceIterator(vastResponse),
                )
                else -> BitmovinAdBreak(
                    id = UUID.randomUUID().toString(),
                    scheduleTime = adItem.updatePositionSeconds(timeService.getDuration()),
                    replaceContentDuration = adItem.adItem.replaceContentDuration,
                    ads = ads,
                    adBuffet = AdSourceIterator(vastResponse),
                )
            },
        )
    }

    private fun reportError(
        listener: AdErrorListener,
        adItem: AdItemState,
        error: VastError,
    ) {
        // Only the error code and message are passed; the last argument is always null.
        listener.onAdError(adItem, error.errorCode, error.errorMessage, null)
    }

    /**
     * Pulls further bundles from the response's adBuffet on demand, on the IO dispatcher; anything
     * that is not a VastAdBundle, null included, ends the sequence with null.
     */
    private inner class AdSourceIterator(
        private val vastResponse: VastResponse,
    ) : AdIterator {
        override suspend fun next(): LinearAdWithItems? {
            return when (val bundle = withContext(scopeProvider.dispatchers.io) { vastResponse.adBuffet.next() }) {
                is VastAdBundle -> vastResponseMapper.map(bundle)
                else -> null
            }
        }
    }
}
