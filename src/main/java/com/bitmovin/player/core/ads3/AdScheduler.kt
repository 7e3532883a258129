package com.bitmovin.player.core.ads3

import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.ads.BitmovinVideoAdPlayer
import com.bitmovin.player.core.ads2.AdItemState
import com.bitmovin.player.core.ads2.AdPlayer
import com.bitmovin.player.core.advertising.LinearAdWithItems
import com.bitmovin.player.core.events2.AdEventConsumer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flow

/**
 * Schedules instances of [AdItemState] to be played by the [galveZoHandler].
 *
 * Scheduling is performed by calling [scheduleAd] for a given [AdItemState], which will then be processed
 * asynchronously on a sequential queue. Each [AdItemState] is destroyed once it has been processed.
 *
 * Playback can be explicitly controlled from outside by calling [pause], [play], [skip] or [release].
 *
 * @param galveZoHandler An abstraction for controlling ad playback
 * @param mainContent A handle to the current main content, used for pausing it and restoring the ad source
 * @param adEventSender A sink for dispatching ad-related events to the player's listeners
 * @param videoAdPlayer A handle to the underlying ad player implementation
 * @param adEventConsumer A consumer for quartile events of the currently playing ad
 * @param shouldPlayAdBreak A callback for deciding whether the given ad break should be played
 * @param scopeProvider Provides a scope for running asynchronous operations
 */
internal class AdScheduler(
    private val galveZoHandler: GalveZoHandler,
    private val mainContent: MainContent,
    private val adEventSender: AdEventSender,
    private val videoAdPlayer: BitmovinVideoAdPlayer,
    private val adEventConsumer: AdEventConsumer,
    private val shouldPlayAdBreak: (BitmovinAdBreak) -> Boolean,
    scopeProvider: ScopeProvider,
) : AdPlayer {
    private val scope = scopeProvider.createMainScope()
    private val pendingAdItems = ArrayDeque<AdItemState>()
    private var playbackJob: Job? = null
    override val isAd: Boolean
        get() = playbackJob?.isActive == true

    override fun pause() = galveZoHandler.pause()

    override fun play() = galveZoHandler.resume()

    override fun release() {
        // Playback is disposed and the queue cleared before the scope is cancelled, so a cancelled
        // job finds no further items.
        galveZoHandler.dispose()
        pendingAdItems.clear()
        scope.cancel()
    }

    override fun skip() = galveZoHandler.skip()

    override fun scheduleAd(scheduledAdItem: AdItemState) {
        // Items are added at the front and taken from the back in scheduledItemsFlow, so ads are
        // played in the order they were scheduled.
        pendingAdItems.addFirst(scheduledAdItem)
        // A running job keeps draining the deque, so items added during playback are picked up by
        // it and no second job is launched.
        if (!isAd) {
            playbackJob = scope.launch {
                collectScheduledItems()
            }
        }
    }

    private suspend fun collectScheduledItems() {
        // Stays null until the first break is actually played, which decides both when main
        // content is paused and whether it is restored at the end.
        val lastItem = Ref.ObjectRef<AdItemState>()
        scheduledItemsFlow()
            .collect { (item, adBreak) ->
                if (!shouldPlayAdBreak(adBreak)) {
                    // A rejected break is still destroyed by the flow once this block returns,
                    // because emit resumes only after collection of that item finishes.
                    return@collect
                }
                if (lastItem.element == null) {
                    // Main content is paused once, before the first accepted break, not again for
                    // each following break.
                    mainContent.pause()
                }
                loadGalveZo(item, adBreak)
                lastItem.element = item
            }

        // clear ad source and finish main content restoration
        lastItem.element?.let {
            // Restoration and clearing happen only if at least one break was played, but main
            // content is resumed in every case.
            mainContent.restoreAdItem(it)
            videoAdPlayer.clearAd()
        }
        mainContent.resume()
    }

    private fun scheduledItemsFlow() = flow<Pair<AdItemState, BitmovinAdBreak>> {
        while (true) {
            // The loop ends as soon as the deque is empty, which completes the flow and lets
            // collectScheduledItems finish.
            val item = pendingAdItems.removeLastOrNull() ?: break
            try {
                val adBreak = fetchAdBreak(item)

                if (adBreak != null) {
                    emit(item to adBreak)
                }
            } finally {
                // Runs after the item has been fully handled downstream, including when no break could
                // be fetched.
                item.destroy()
            }
        }
    }

    private suspend fun prepareAd(item: AdItemState, linear: LinearAdWithItems): AdSourceResult {
        item.setAd(linear)
        adEventConsumer.addQuartileListener(linear)

        // The item's ad and the quartile listener are reset whatever the result, so a fallback ad
        // starts from a clean state.
        return try {
            galveZoHandler.awaitSource(linear)
        } finally {
            // reset the item's current ad once playback has ended
            item.setAd(null)
            adEventConsumer.removeQuartileListener(linear)
        }
    }

    private suspend fun playAdWithFallback(item: AdItemState, linear: LinearAdWithItems, buffet: AdBuffet) {
        var result = prepareAd(item, linear)

        loop@ while (true) {
            when (val current = result) {
                is AdSourceResult.Success -> break@loop
                is AdSourceResult.Failed -> {
                    adEventSender.sendError(current.error)
                    break@loop
                }
                is AdSourceResult.Retryable -> {
                    val nextAd = buffet.next()
                    if (nextAd == null) {
                        // With the buffet exhausted, the last retryable error is reported.
                        adEventSender.sendError(current.error)
                        break@loop
                    } else {
                        adEventSender.sendWarning(
                            "Unable to play back ad: Falling back to ad from ad buffet",
                            PlayerWarningCode.AdvertisingGeneral,
                        )
                        result = prepareAd(item, nextAd)
                        continue@loop
                    }
                }
            }
        }
    }

    private suspend fun loadGalveZo(item: AdItemState, adBreak: BitmovinAdBreak) {
        adEventSender.sendAdBreakStarted(adBreak, item.adItem)
        for (ad in adBreak.ads) {
            playAdWithFallback(item, ad as LinearAdWithItems, adBreak.adBuffet)
        }
        adEventSender.sendAdBreakFinished()
    }

    private suspend fun fetchAdBreak(item: AdItemState): BitmovinAdBreak? {
        val ab = item.loadAdBreak()
        if (ab == null) {
            val event = SourceEvent.Error(SourceErrorCode.General, "Cannot play ad: Ad break not loaded")
            adEventSender.sendError(event)
            return null
        }

        // A break without ads yields null without an error event, so it is skipped silently.
        return ab.takeIf { it.ads.isNotEmpty() } as BitmovinAdBreak?
    }
}
