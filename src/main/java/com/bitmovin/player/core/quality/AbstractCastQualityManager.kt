/*
 * Tracks the qualities offered while casting and whether the cast receiver has become ready.
 * subscribe registers three listeners: receiver player-state messages update playerState and
 * castReady, while cast-stopped and source-unloaded events call reset, returning to defaultQuality
 * with no qualities. updateQualities merges a new set into qualities by id and emits Ready when
 * anything changed. dispose removes the same three listeners. Subclasses supply withLabel to build
 * a relabeled copy of a quality.
 */
package com.bitmovin.player.core.quality

import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.Quality
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.casting.PlayerState
import com.bitmovin.player.core.cast.CastPlayer2
import com.bitmovin.player.core.drm3.QualityLabelProvider
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.events.EventHandler
import com.bitmovin.player.core.playback.SourceList
import com.bitmovin.player.event.PrivateCastEvent

abstract class AbstractCastQualityManager(
    private val defaultQuality: Quality,
    protected val castEventBus: CastPlayer2,
    protected val eventEmitter: EventEmitter3,
    protected val sourceProvider: SourceList,
) : Disposable {
    protected var qualities = mutableListOf<Quality>()
    protected var currentQuality: Quality? = null

    protected var castReady: Boolean = false
    protected var playerState: PlayerState? = null

    init {
        reset()
    }

    open fun reset() {
        qualities.clear()
        castReady = false
        playerState = null
        currentQuality = defaultQuality
    }

    override fun dispose() {
        castEventBus.removeListener(playerStateListener)
        eventEmitter.off(castStoppedListener)
        eventEmitter.off(unloadedListener)
    }

    open fun subscribe() {
        castEventBus.on(PrivateCastEvent.PlayerState::class.java, playerStateListener)
        eventEmitter.on(PlayerEvent.CastStopped::class.java, castStoppedListener)
        eventEmitter.on(SourceEvent.Unloaded::class.java, unloadedListener)
    }

    private val unloadedListener = EventListener<SourceEvent.Unloaded> {
        onUnloaded(it)
    }

    /**
     * A message without a player state is ignored. castReady only ever turns on here: once the
     * receiver reports ready it stays true even if later states are not ready, until reset clears
     * it.
     */
    private val playerStateListener = EventHandler { event ->
        (event as PrivateCastEvent.PlayerState).playerState?.let {
            playerState = it
            if (!castReady && it.isReady) {
                castReady = true
            }
        }
    }

    private val castStoppedListener = EventListener<PlayerEvent.CastStopped> {
        onCastStopped(it)
    }

    private fun onCastStopped(event: PlayerEvent.CastStopped) {
        reset()
    }

    private fun onUnloaded(event: SourceEvent.Unloaded) {
        reset()
    }

    /**
     * Merges by id. Example: qualities [A, B] and newQualities [B, C, null]: B matches and is
     * taken out of the copy, C gets a label and is queued, and null is skipped. The copy still
     * holds [A], so A is removed and C appended, giving [B, C].
     */
    open fun updateQualities(newQualities: Array<Quality?>) {
        val oldQualities = ArrayList(qualities)
        val qualitiesToAdd = mutableListOf<Quality>()

        for (i in newQualities.indices) {
            var quality = newQualities[i] ?: continue
            // A quality whose id is already known keeps its existing entry and is not relabeled.
            if (removeMatchingQuality(oldQualities, quality)) {
                continue
            }

            val sourceItem = sourceProvider.getCurrentSource()
            // The label is recomputed from the current source's config. When it differs, the array
            // slot is overwritten as well, so the caller's array ends up holding the relabeled
            // qualities.
            val label = QualityLabelProvider.getLabel(sourceItem?.config, quality)

            if (label != quality.label) {
                quality = withLabel(quality, label)
                newQualities[i] = quality
            }

            qualitiesToAdd.add(quality)
        }

        // Nothing new and nothing dropped means the list is unchanged, so no Ready event is
        // emitted.
        if (qualitiesToAdd.size == 0 && oldQualities.size == 0) {
            return
        }

        for (oldQuality in oldQualities) {
            qualities.remove(oldQuality)
        }

        for (quality in qualitiesToAdd) {
            qualities.add(quality)
        }

        eventEmitter.emit(PlayerEvent.Ready())
    }

    /**
     * The id "auto" maps to defaultQuality even if no stored quality carries that id. Otherwise
     * the first id match is returned, or null.
     */
    open fun findQualityById(id: String?): Quality? {
        if (id == "auto") {
            return defaultQuality
        }

        return qualities.firstOrNull { id == it.id }
    }

    abstract fun withLabel(quality: Quality, label: String): Quality

    companion object {
        /**
         * Removes only the first entry with the same id and reports whether one was found. Other
         * entries sharing that id stay in the list.
         */
        @JvmStatic
        fun removeMatchingQuality(
            oldQualities: MutableList<Quality>,
            quality: Quality,
        ): Boolean {
            val iter = oldQualities.iterator()
            while (iter.hasNext()) {
                val oldQuality = iter.next()
                if (quality.id == oldQuality.id) {
                    iter.remove()
                    return true
                }
            }

            return false
        }
    }
}
