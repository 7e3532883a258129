/*
 * Tracks one ad item's playback state: its status, VMAP activity, parsed position, current source
 * index and the objects attached while it plays. Assigning a different status or vmapActive value
 * notifies the matching listeners, while assigning the same value does nothing. Player errors
 * reach errorEventListener and are forwarded to every registered error listener.
 */
package com.bitmovin.player.core.ads2

import android.view.ViewGroup
import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.advertising.AdBreakInfo
import java.util.concurrent.CopyOnWriteArraySet

internal class AdItemState(
    val adItem: AdItem,
    val adHandler: AdDeliveryType
) {
    var positionSeconds: Double? = null
        private set
    /**
     * Parsed with no duration at construction, so pre and fixed-time positions resolve at once
     * while post and non-zero percentage positions stay null.
     */
    private var cachedPosition: Double? = adItem.parsePosition(null)
    /**
     * Copy-on-write sets let listeners be added or removed during a notification pass, and they
     * ignore duplicate registrations.
     */
    private val statusListeners = CopyOnWriteArraySet<AdStatusListener>()
    private val vmapStatusListeners = CopyOnWriteArraySet<VmapStatusListener>()

    var status: AdItemStatus = AdItemStatus.NOT_LOADED
        set(value) {
            if (field != value) {
                field = value
                statusListeners.forEach { it.onStatusChanged(this, value) }
            }
        }

    var vmapActive: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                vmapStatusListeners.forEach { it.onVmapStatusChanged(this, value) }
            }
        }

    var sourceIndex: Int = 0
        private set

    val sourceCount: Int
        get() = adItem.sources.size

    var completed: Boolean = false

    // Re-parses the ad position only when the given value changed.
    fun updatePosition(value: Double?): Double? {
        // For a 25% item, updatePosition(200.0) returns 50.0, and repeating the call returns the
        // cached 50.0 without parsing again.
        if (positionSeconds != value) {
            positionSeconds = value
            cachedPosition = adItem.parsePosition(value)
        }
        return cachedPosition
    }

    /**
     * A null parse result, such as from an invalid position string, becomes 0.0.
     */
    fun updatePositionSeconds(value: Double): Double = updatePosition(value) ?: 0.0

    var inViewGroup: Boolean = false

    var adSource: AdBreakInfo? = null

    var adConfig: AdConfig? = null

    var ad: Ad? = null

    var sourceConfig: SourceConfig? = null

    fun advanceSource(): Boolean {
        // With three sources the index moves from 0 to 1 to 2 and then the call returns false;
        // with no sources it returns false at once.
        return if (sourceIndex < sourceCount - 1) {
            // Advance the source index so the next source is tried.
            sourceIndex++

            // Indicate that we advanced a source.
            true
        } else {
            // Indicate that we reached the end of the list of sources.
            false
        }
    }

    fun resetCompleted() {
        completed = false
    }

    fun deactivateVmap() {
        vmapActive = false
    }

    fun addStatusListener(listener: AdStatusListener) {
        statusListeners.add(listener)
    }

    fun removeStatusListener(listener: AdStatusListener) {
        statusListeners.remove(listener)
    }

    fun addVmapStatusListener(listener: VmapStatusListener) {
        vmapStatusListeners.add(listener)
    }

    fun removeVmapStatusListener(listener: VmapStatusListener) {
        vmapStatusListeners.remove(listener)
    }

    private val errorListeners = HashSet<EventListener<PlayerEvent.Error>>()

    fun addErrorListener(adErrorListener: EventListener<PlayerEvent.Error>) {
        errorListeners.add(adErrorListener)
    }

    fun clearErrorListeners() {
        errorListeners.clear()
    }

    fun matchesViewGroup(viewGroup: ViewGroup?): Boolean {
        // True when inViewGroup matches whether a view group is given.
        return (inViewGroup && viewGroup != null) || (!inViewGroup && viewGroup == null)
    }

    val errorEventListener = EventListener<PlayerEvent.Error> {
        errorListeners.forEach { listener -> listener.onEvent(it) }
    }
}
