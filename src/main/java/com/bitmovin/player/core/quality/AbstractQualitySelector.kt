package com.bitmovin.player.core.quality

import android.os.Handler
import android.util.Pair
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo
import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.Quality
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.core.events.EventEmitter
import com.bitmovin.player.core.exoplayer.Player
import com.bitmovin.player.core.drm3.QualityLabelProvider
import com.bitmovin.player.core.source.FormatSupport
import com.bitmovin.player.core.playback.PlayerSource
import com.bitmovin.player.core.source.SourceProvider
import com.bitmovin.player.core.trackselection.BitmovinTrackSelector
import com.bitmovin.player.core.trackselection.TrackSelectionAdapter
import java.util.UUID

/**
 * Abstract base class for video and audio quality selection.
 * 
 * This class provides common functionality for selecting and applying quality levels
 * (video tracks or audio tracks). It handles quality discovery,
 * filtering, label generation, and track selection coordination.
 */
internal abstract class AbstractQualitySelector(
    private val trackType: Int,
    private val defaultQuality: Quality,
    protected val eventEmitter: EventEmitter,
    protected val sourceProvider: SourceProvider,
    protected val formatSupport: FormatSupport,
    protected val player: Player,
    protected val trackSelector: BitmovinTrackSelector,
    protected val trackSelectionFactory: ExoTrackSelection.Factory,
    private val handler: Handler,
) : Disposable {

    /**
     * Adapter for resolving track indices between different groups.
     */
    protected val trackIndexResolver: TrackSelectionAdapter.TrackIndexResolver =
        TrackSelectionAdapter.TrackIndexResolver { mediaTrackGroup, groupIndex, trackIndex ->
            // Nothing to resolve once this instance has been disposed.
            if (disposed) {
                // -1 signals that no alternate index exists; every early exit below uses the same
                // value so callers keep their own index.
                return@TrackIndexResolver -1
            }

            // If quality selection is disabled, there's no need to process track index resolution
            if (!isEnabled()) {
                // Resolution is skipped rather than attempted against a stale or empty quality
                // list.
                return@TrackIndexResolver -1
            }

            // Find the quality corresponding to this track
            val quality = findQualityById(mediaTrackGroup.getFormat(trackIndex).id)
                ?: return@TrackIndexResolver -1

            // Find the equivalent track in the selected TrackGroup
            getAlternateTrackId(quality.id)
                ?.takeIf { it != quality.id }
                ?.let { alternateTrackId -> mediaTrackGroup.indexOf(alternateTrackId) }
                ?: -1
        }

    protected var currentTrackGroup: TrackGroup? = null

    protected var currentQuality: Quality? = null

    protected var qualities: MutableList<Quality> = mutableListOf()

    private var disposed = false

    /**
     * Event listener for playlist transitions to detect source changes.
     */
    private val playlistTransitionListener =
        EventListener<PlayerEvent.PlaylistTransition> { onPlaylistTransition(it) }

    /**
     * Analytics listener for track changes to get the latest/current TrackGroup to preemptively work with.
     */
    private val analyticsListener = object : AnalyticsListener {
        // Runs on every track change; the list of qualities is rebuilt only when the selected
        // group of this track type differs from the last one seen.
        override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
            val trackGroup = tracks.groups
                .firstOrNull { it.type == trackType && it.isSelected }
                ?.mediaTrackGroup

            // TrackGroup equality compares its formats, so an equal group arriving again does not
            // discard the current quality list.
            if (currentTrackGroup != trackGroup)  {
                currentTrackGroup = trackGroup
                updateQualities(trackGroup)
            }
        }
    }

    /**
     * reset() runs before onInitialized() so subclasses see a cleared state with the default
     * quality already set.
     */
    init {
        reset()
        onInitialized()
    }

    /**
     * Abstract method to check if this quality selector is enabled.
     *
     * @return true if quality selection is enabled for this quality type
     */
    protected abstract fun isEnabled(): Boolean

    /**
     * This function is responsible for implementing changing the configured source to specifically look
     * for a particular format before handing it to the player.
     * @param nextSource The [PlayerSource] to modify
     * @param mediaFormat The desired [Format] to try and configure for
     */
    protected abstract fun applyFixedTrack(nextSource: PlayerSource?, mediaFormat: Format)

    protected abstract fun createLabeledQuality(quality: Quality, label: String): Quality

    /**
     * Abstract method to find alternate track ID.
     * @param trackId alternate track id
     */
    protected abstract fun getAlternateTrackId(trackId: String): String?

    protected open fun onInitialized() {}

    protected abstract fun onQualityChanged(oldQuality: Quality?, newQuality: Quality)

    /**
     * Abstract method to create a [Quality] object from a [Format].
     *
     * @param format the media format from ExoPlayer
     * @return a Quality object representing this media format
     */
    protected abstract fun createQuality(format: Format): Quality

    /**
     * Checks whether a track with the given sample MIME type is handled by this quality selector.
     *
     * @param mimeType the sample MIME type of the track
     * @return true if the format is supported
     */
    protected abstract fun isSupportedFormat(mimeType: String?): Boolean

    /**
     * Attaches the quality selector and begins listening for track changes.
     * 
     * This method registers the analytics listener and playlist transition listeners
     * to monitor track changes, then initializes the quality state.
     */
    fun attach() {
        player.addAnalyticsListener(analyticsListener)
        eventEmitter.on(PlayerEvent.PlaylistTransition::class.java, playlistTransitionListener)

        // Attaching always starts from the default quality and an empty list, even if the instance
        // was used before.
        reset()
    }

    /**
     * Resets the quality selector to its initial state.
     * 
     * Clears all quality data and reverts to the default quality setting.
     */
    fun reset() {
        currentTrackGroup = null
        currentQuality = defaultQuality
        qualities.clear()
    }

    /**
     * Sets the current quality to the specified quality ID.
     * 
     * If the quality ID is null or matches the current quality, no action is taken.
     * The ID "auto" removes the overrides of this track type and reverts to the default quality.
     * Otherwise, the track selector is updated to apply the new quality.
     *
     * @param id the quality ID to set, or null to do nothing
     */
    fun setQuality(id: String?) {
        if (id == null) {
            return
        }

        // Matched case-insensitively, so "AUTO" and "Auto" also clear the overrides; this check
        // runs before the quality lookup, so "auto" works even with an empty quality list.
        if (id.equals("auto", true)) {
            val parameters = trackSelector.parameters
            val parametersBuilder = parameters.buildUpon()
            // Overrides are copied to a list first so the builder can be changed while iterating
            // over a snapshot of the old parameters.
            parameters.overrides.values.asList().forEach {
                if (it.type != trackType) {
                    return@forEach
                }
                // The override is removed only for groups already overridden for this type; groups
                // without an override are left alone, and selection of those groups falls back to
                // the selector's own choice.
                parametersBuilder.clearOverride(it.mediaTrackGroup)
            }
            trackSelector.parameters = parametersBuilder.build()
            setCurrentQuality(defaultQuality)
            return
        }

        val quality = findQualityById(id) ?: return

        // Choosing the quality already active changes no parameters and fires no event.
        if (currentQuality?.id == quality.id) {
            return
        }

        // If the track is not present in the current mapping, nothing is changed and the current
        // quality stays as it was.
        val trackIndex = trackSelector.currentMappedTrackInfo
            ?.let { findTrackByName(it, id) }
            ?: return

        val parameters = trackSelector.parameters
            .buildUpon()
            .addOverride(TrackSelectionOverride(trackIndex.first, listOf(trackIndex.second)))
            .build()

        trackSelector.parameters = parameters

        // The event fires after the new parameters are set, so listeners see the override already
        // requested.
        setCurrentQuality(quality)
    }

    /**
     * Disposes of the quality selector and removes all listeners.
     * 
     * Removes the analytics listener and playlist transition listener before calling reset(),
     * then marks this instance as disposed.
     */
    override fun dispose() {
        player.removeAnalyticsListener(analyticsListener)
        eventEmitter.off(playlistTransitionListener)

        // Listeners are removed before reset() so no track callback can refill the list during
        // teardown.
        reset()

        // Set last; the resolver and updateCurrentTrackGroup check it and return without work
        // afterwards.
        disposed = true
    }

    /**
     * Updates the current track group and refreshes the quality list if it has changed.
     * 
     * This method ensures that the quality selector is working with the most up-to-date
     * track information.
     *
     * @param tracks the current tracks from the player
     */
    private fun updateCurrentTrackGroup(tracks: Tracks) {
        // We don't operate anymore if this instance is disposed.
        if (disposed) {
            return
        }

        // Get the current TrackGroup based on the provided [Tracks] instance
        val trackGroup = findSelectedTrackGroup(tracks)
            ?.mediaTrackGroup


        // The group is compared rather than just replaced so an unchanged group keeps its existing
        // qualities.
        val trackGroupHasChanged = this.currentTrackGroup != trackGroup

        // We only really need to take action on the new [TrackGroup] if it actually has something different
        // that we should be scanning for new [Quality] rows.
        if (trackGroupHasChanged) {
            this.currentTrackGroup = trackGroup

            updateQualities(trackGroup)
        }

    }

    /**
     * Compiles a list of known [Quality] for this instance of the [TrackGroup]
     * @param trackGroup [TrackGroup]
     */
    private fun updateQualities(trackGroup: TrackGroup?) {
        val newQualities = mutableListOf<Quality>()

        if (trackGroup == null) {
            // A missing group clears the list so stale qualities from the previous source cannot
            // be chosen.
            qualities = newQualities
            return
        }

        // Without mapped track info the old list is kept, since fixed-track support cannot be
        // checked yet.
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return

        for (i in 0 until trackGroup.length) {
            val format = trackGroup.getFormat(i)

            // Tracks that need a fixed track are not offered as qualities; instead the next source
            // is configured for that format.
            if (formatSupport.requiresFixedTrack(mappedTrackInfo, trackGroup, i)) {
                applyFixedTrack(sourceProvider.nextSource, format)
            } else {
                newQualities.add(toQuality(format))
            }
        }

        qualities = newQualities
    }

    /**
     * Finds a quality by its ID in the current list of qualities.
     *
     * @param id the quality ID to search for
     * @return the matching quality, or null if not found
     */
    protected fun findQualityById(id: String?): Quality? {
        return qualities.firstOrNull { it.id == id }
    }

    /**
     * Converts a [Format] to a [Quality] object.
     *
     * @param format the media format to convert
     * @return a Quality object with the proper label
     */
    protected fun toQuality(format: Format): Quality {
        val quality = createQuality(format)
        val source = sourceProvider.nextSource
        val label = QualityLabelProvider.getLabel(
            sourceConfig = source?.config,
            quality = quality
        )

        // The labeled copy is only created when the label provider changes the label, otherwise
        // the original object is returned.
        return if (label == quality.label) {
            quality
        } else {
            createLabeledQuality(quality, label)
        }
    }

    /**
     * Finds the currently selected track group.
     * 
     * This method iterates through the tracks to find the first selected track group
     * that contains a selected track with a supported format.
     *
     * @param tracks the current tracks from the player
     * @return the selected track group, or null if none found
     */
    private fun findSelectedTrackGroup(tracks: Tracks): Tracks.Group? {
        val trackGroups = tracks.groups

        // The return inside the loop exits the whole function with the first matching group, so
        // the filter only runs to completion when no group matches and then yields null.
        return trackGroups.filter { trackGroup ->
            // This track group is not selected, filter it out
            if (trackGroup.isSelected == false) {
                return@filter false
            }

            // At least one track is selected
            for (index in 0 until trackGroup.length) {
                // Unselected tracks in a selected group are ignored, so a group counts only if an
                // actually selected track has a supported MIME type.
                if (!trackGroup.isTrackSelected(index)) {
                    continue
                }

                val format = trackGroup.getTrackFormat(index)
                if (isSupportedFormat(format.sampleMimeType)) {
                    return trackGroup
                }
            }

            // Nothing found, let's filter it out
            false
        }.firstOrNull()
    }

    /**
     * Sets the current quality and notifies listeners if the quality has changed.
     * 
     * Updates the current quality and dispatches a quality changed event if the
     * new quality is different from the current one.
     *
     * @param quality the new quality to set
     */
    private fun setCurrentQuality(quality: Quality) {
        // Uses equality of the whole Quality, so an equal object with the same fields triggers no
        // change event.
        if (currentQuality == quality) {
            return
        }

        val oldQuality = currentQuality
        currentQuality = quality

        onQualityChanged(oldQuality, quality)
    }

    /**
     * Handles playlist transition events to detect source changes.
     * 
     * When a playlist transition occurs, this method verifies that the player
     * has initialized with tracks before updating the current track group and qualities.
     *
     * @param event the playlist transition event
     */
    private fun onPlaylistTransition(event: PlayerEvent.PlaylistTransition) {
        val currentTracks = player.getCurrentTracks()

        // Only update once a selected track group with a supported format is available
        findSelectedTrackGroup(currentTracks) ?: return

        updateCurrentTrackGroup(currentTracks)
    }

    companion object {
        /**
         * Creates a unique identifier for quality selection.
         * 
         * Generates a UUID string to serve as a unique identifier for a quality option.
         *
         * @return a unique string identifier
         */
        fun createUniqueId(): String {
            return UUID.randomUUID().toString()
        }

        /**
         * Finds a track by its ID within a mapped track info structure.
         * 
         * Searches through all track groups to find a track with the specified ID.
         * This is used to locate specific quality tracks for selection.
         *
         * @param trackInfo the mapped track information to search
         * @param id the track ID to find
         * @return a pair of track group and track index, or null if not found
         */
        fun findTrackByName(trackInfo: MappedTrackInfo, id: String): Pair<TrackGroup, Int>? {
            (0 until trackInfo.rendererCount).forEach { rendererIndex ->
                val trackGroups = trackInfo.getTrackGroups(rendererIndex) ?: return@forEach
                (0 until trackGroups.length).forEach trackGroup@{ trackGroupIndex ->
                    val trackGroup = trackGroups.get(trackGroupIndex)
                    // The first renderer and group containing the ID wins; later groups with the
                    // same ID are never returned.
                    val trackIndex = trackGroup.indexOf(id)

                    if (trackIndex < 0) {
                        return@trackGroup
                    }

                    return Pair(trackGroup, trackIndex)
                }
            }

            return null
        }

        /**
         * Finds the index of a track by its ID within a media track group.
         * 
         * Searches through all tracks in the group to find the index of the track
         * with the specified ID.
         *
         * @receiver the media track group to search
         * @param trackId the track ID to find
         * @return the track index, or -1 if not found
         */
        fun TrackGroup.indexOf(trackId: String): Int {
            (0 until length).forEach {
                // Format IDs may be null; a null ID never equals the non-null trackId here.
                if (this.getFormat(it).id == trackId) {
                    return it
                }
            }
            return -1
        }
    }
}
