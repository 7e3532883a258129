/*
 * Keeps a sorted list of scheduled ad states and re-evaluates it through updateAds on every change
 * of the combined store flows, on first rendered frame, on refresh and on each newly scheduled ad.
 * Each update loads ads that are within reach, then either plays due ads while playing or only
 * flags adBreakActive while not. While a cast connection is up, updates stop early and may destroy
 * due ads. A second coroutine clears the whole schedule on every value of another store flow after
 * its first. Both coroutines run in one main scope that release cancels.
 */
package com.bitmovin.player.core.ads2

import android.view.ViewGroup
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.connection.ConnectionStates
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.playback.PlaybackState
import com.bitmovin.player.core.playback.isActive
import com.bitmovin.player.core.playback2.LiveSyncController
import com.bitmovin.player.core.state.PlayerStore
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * A scheduler for Ads, to receive [AdItem]s, store, load and display them dependent on playback time.
 */
internal class AdScheduler2(
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter3,
    scopeProvider: ScopeProvider,
    private val playerConfig: PlayerConfig,
    private val timeService: LiveSyncController,
    private val adLoader: AdItemLoader,
    private val adPlayer: AdPlayer,
    private var adContainer: ViewGroup?,
) : AdScheduler, AdContainerView {

    /**
     * Incremented once per scheduled ad and reported in AdScheduled; clearSchedule does not reset
     * it, so the third ad ever scheduled reports 3 even after a clear.
     */
    private var scheduledAdCount = 0
    /**
     * False whenever an update runs in the playing branch; otherwise true if any scheduled ad is
     * due.
     */
    private var adBreakActive = false

    /**
     * Never mutated in place: every change assigns a new list, which is kept sorted by
     * progressTracker.
     */
    private var scheduledAds = listOf<AdItemState>()
    /**
     * Used as the comparator for every sort of the schedule.
     */
    private val progressTracker = PlaybackProgressTracker(timeService.duration)
    private val scope = scopeProvider.createMainScope()

    init {
        scope.launch {
            // Runs once both flows have emitted and again on each change of either. An ad counts
            // as playing when playback is active or Finished, and loading is allowed while playing
            // or once the state has left Initial.
            combine(
                store.playbackState.g().a(),
                store.playbackState.d().a(),
            ) { time, playbackState ->
                val playing = playbackState.isActive() || playbackState == PlaybackState.Finished
                // Loading is skipped while playback is still in its initial state
                updateAds(time, playing, playing || playbackState != PlaybackState.Initial)
            }.collect()
        }
        scope.launch {
            // drop(1) skips the first emitted value, so only later changes clear the schedule.
            store.playbackState.c().a().drop(1).collect {
                clearSchedule()
            }
        }
        // Updates with the default shouldLoad of true.
        eventEmitter.on(PlayerEvent.RenderFirstFrame::class, ::onRenderFirstFrame)
    }

    /**
     * Release the scheduler and clear the ad schedule.
     */
    override fun release() {
        // The listener is removed before the scope is cancelled and the schedule is cleared.
        eventEmitter.off(::onRenderFirstFrame)
        scope.cancel()
        clearSchedule()
    }

    /**
     * Clear all scheduled ads from the schedule.
     */
    fun clearSchedule() {
        scheduledAds = listOf()
        adLoader.clear()

        adBreakActive = false
        eventEmitter.emit(PlayerEvent.Info("Cleared ad schedule"))
    }

    override fun refresh() {
        // Forces playing to true, so due ads start whatever the actual playback state.
        updateAds(store.playbackState.g().value, true)
    }

    override fun scheduleAd(scheduledAdItem: AdItemState) {
        addScheduledAd(scheduledAdItem)
    }

    override fun isAdBreakActive(): Boolean = adBreakActive
    override fun setAdContainer(adContainer: ViewGroup?) {
        this.adContainer = adContainer
    }

    private fun removeAdItem(scheduledAdItem: AdItemState) {
        scheduledAdItem.removeStatusListener(itemStatusListener)
        scheduledAds = scheduledAds.minus(scheduledAdItem)
    }

    private fun onTimeUpdate(time: Double) {
        // Need to resort the queue after each duration update
        progressTracker.update(time)
        // Re-sorts after the tracker update so the order reflects the new tracker state.
        scheduledAds = scheduledAds.sortedWith(progressTracker)
    }

    private fun destroyPassedAds(time: Double, duration: Double?) {
        // forEach iterates the list captured at the call, so reassigning scheduledAds inside the
        // loop does not disturb the iteration.
        scheduledAds.forEach { scheduledAd ->
            if (AdScheduling.isDue(scheduledAd, time, duration)) {
                scheduledAd.removeStatusListener(itemStatusListener)
                scheduledAd.setStatus(AdItemState2.DESTROYED)
                scheduledAds = scheduledAds.minus(scheduledAd)
            }
        }
    }

    private fun playDueAds(time: Double, duration: Double?) {
        // Each due ad is detached and removed before it is handed to adPlayer, in the list's
        // sorted order.
        scheduledAds.forEach { scheduledAd ->
            if (scheduledAd.isAdDue(time, duration)) {
                scheduledAd.removeStatusListener(itemStatusListener)
                scheduledAds = scheduledAds.minus(scheduledAd)
                adPlayer.playAd(scheduledAd)
            }
        }
    }

    /**
     * The listener is attached first, so an ERROR status removes the item again.
     */
    private fun addScheduledAd(scheduledAdItem: AdItemState) {
        scheduledAdItem.addStatusListener(itemStatusListener)
        scheduledAds = scheduledAds.toMutableList().apply {
            add(scheduledAdItem)
        }.sortedWith(progressTracker)

        eventEmitter.emit(PlayerEvent.AdScheduled(++scheduledAdCount))

        // Refresh queue for current idle/playing state
        val playing = store.playbackState.d().value.isActive()
        updateAds(store.playbackState.g().value, playing, playing)
    }

    /**
     * Only ERROR removes an item; every other status is ignored.
     */
    private val itemStatusListener = AdStatusListener { scheduledAdItem, adItemStatus ->
        when (adItemStatus) {
            AdItemState2.ERROR -> {
                removeAdItem(scheduledAdItem)
            }
            else -> {
                // nop
            }
        }
    }

    private fun onRenderFirstFrame(it: PlayerEvent.RenderFirstFrame) {
        updateAds(
            time = store.playbackState.g().value,
            playing = store.playbackState.d().value.isActive(),
        )
    }

    private fun onPlayheadChanged(time: Double) {
        // Skips the re-sort when the value equals the tracker's stored position.
        if (time != progressTracker.position) {
            onTimeUpdate(time)
        }
    }

    /**
     * Due ads of the Progressive or Bitmovin handler always qualify; others also need
     * matchesViewGroup to accept the current adContainer.
     */
    private fun AdItemState.isAdDue(time: Double, duration: Double?): Boolean {
        val isDue = AdScheduling.isDue(this, time, duration)

        val isNativePositionCondition = adHandler == AdDeliveryType.Progressive
        val isImaPositionCondition = adHandler == AdDeliveryType.Bitmovin

        return isDue && (isNativePositionCondition || isImaPositionCondition || matchesViewGroup(adContainer))
    }

    /**
     * Only NOT_LOADED items that AdScheduling reports as loadable are passed to the loader.
     */
    private fun loadDueAds(time: Double, duration: Double?) {
        scheduledAds.forEach {
            if (it.status == AdItemState2.NOT_LOADED && AdScheduling.isLoadable(it, time, duration)) {
                adLoader.load(it)
            }
        }
    }

    private fun updateAds(time: Double, playing: Boolean, shouldLoad: Boolean = true) {
        // A duration of -1.0 becomes null before it is passed on.
        val duration = timeService.duration.takeIf { it != -1.0 }

        // While connected or connecting, no loading or playing happens; due ads are destroyed only
        // when the discardAdsWhileCasting tweak is set.
        if (ConnectionStates.isConnectedOrConnecting(store.audioState.e().value)) {
            if (playerConfig.tweaksConfig.discardAdsWhileCasting) {
                destroyPassedAds(time, duration)
            }
            return
        }

        if (duration != null) {
            // Passes the duration, not the time, so the schedule is re-sorted only when the
            // duration differs from the tracker's stored value.
            onPlayheadChanged(duration)
        }

        if (shouldLoad) {
            loadDueAds(time, duration)
        }

        if (playing) {
            adBreakActive = false
            playDueAds(time, duration)
        } else {
            // While not playing, adBreakActive reports whether any scheduled ad is due. This check
            // passes the same time and duration as the rest of the update, with -1.0 as null.
            adBreakActive = scheduledAds.any {
                AdScheduling.isDue(it, time, duration)
            }
        }
    }
}
