/*
 * Implements an internal player source whose state and actions come from a SourceBinding attached
 * by the player. Until attach is called, and again after detach, every getter falls back to an
 * empty or default value, while the getters for services throw. While a cast connection is active,
 * track getters switch to the remote store values, and the quality getters and setters emit a
 * FeatureContextuallyUnsupported warning instead of acting. Setters first check attachment and
 * warn through the event emitter rather than throwing. Event subscription calls go straight to the
 * emitter, so they work whether or not a binding is attached.
 */
package com.bitmovin.player.core.playback

import com.bitmovin.player.api.TimeRange
import com.bitmovin.player.api.buffer.BufferLevel
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.live.SourceLiveConfig
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.base.internal.plugin.DefaultExtensionPoint
import com.bitmovin.player.base.internal.plugin.ExtensionPoint
import com.bitmovin.player.base.internal.util.EnvironmentUtil
import com.bitmovin.player.core.internal.SourceExtensionPoint
import com.bitmovin.player.core.internal.debug.maybeSetupDebugLogging
import com.bitmovin.player.core.audio.AudioQualities
import com.bitmovin.player.core.audio2.toAudioQuality
import com.bitmovin.player.core.audiotrack.SourceConverter
import com.bitmovin.player.core.cache.DrmMediaSourceFactory
import com.bitmovin.player.core.connection.ConnectionState
import com.bitmovin.player.core.connection.isConnectedOrDisconnecting
import com.bitmovin.player.core.diagnostics.DeficiencyService2
import com.bitmovin.player.core.drm2.Schedule
import com.bitmovin.player.core.drm2.toSeconds
import com.bitmovin.player.core.events.InternalSourceEventEmitter
import com.bitmovin.player.core.logging.SourceExtensionTarget
import com.bitmovin.player.core.playback2.isLive
import com.bitmovin.player.core.quality2.VideoQualityContract
import com.bitmovin.player.core.source.DrmSessionManagerProvider
import com.bitmovin.player.core.state.PlayerActions
import com.bitmovin.player.core.state.getCombinedItems
import com.bitmovin.player.core.state.getDuration
import com.bitmovin.player.core.state.getEntryList
import com.bitmovin.player.core.state.getSelectedItems
import com.bitmovin.player.core.state.getSelectedKeys
import com.bitmovin.player.core.state.getSelectedValue
import kotlin.reflect.KClass

internal class AdIterator(
    override val id: String,
    override val config: SourceConfig,
    override val eventEmitter: InternalSourceEventEmitter,
) : InternalSource, ExtensionPoint by DefaultExtensionPoint(), SourceExtensionPoint {

    /**
     * The current binding, or null when detached; every state read goes through it, so a null here
     * turns each getter into its fallback value.
     */
    private var bundle: SourceBinding? = null

    init {
        // Runs during construction, so the Info event goes out before any binding exists.
        maybeSetupDebugLogging(this, SourceExtensionTarget)
        eventEmitter.emit(SourceEvent.Info("Source created with environment ${EnvironmentUtil.getEnvironmentDescription()} and config $config"))
    }

    // Live windows have no seekable range exposed here
    private fun computeSeekableRange(): TimeRange {
        // With no binding or no window information yet, the range collapses to 0..0, the same as
        // for live.
        val window = bundle?.state?.sourceStore?.windowInformation?.value ?: return TimeRange(0.0, 0.0)
        return if (window.isLive()) {
            TimeRange(0.0, 0.0)
        } else {
            // The upper bound is the window duration converted by toSeconds, so a VOD range always
            // starts at 0.0.
            TimeRange(0.0, window.duration.toSeconds())
        }
    }

    /**
     * Requires exactly ConnectionState.Connected and is false when detached; duration uses this,
     * while casting below uses the broader isConnectedOrDisconnecting check.
     */
    private val connected: Boolean
        get() = bundle?.state?.playerState?.connectionState?.value == ConnectionState.Connected

    // True while a cast session is active, in which case local track and quality selection is unavailable
    private val casting: Boolean
        get() = bundle?.state?.playerState?.connectionState?.value?.isConnectedOrDisconnecting() ?: false

    /**
     * When detached, returns a BufferLevel built only from the requested media and type, so
     * callers never receive null.
     */
    override fun getBufferLevel(type: BufferType, media: MediaType): BufferLevel {
        return bundle?.bufferLevelProvider?.getLevel(type, media) ?: BufferLevel(media = media, type = type)
    }

    /**
     * Throws IllegalStateException through fail() when detached; the other service getters behave
     * the same way.
     */
    override fun getDeficiencyService(): DeficiencyService2 {
        return (bundle ?: fail()).deficiencyService
    }

    /**
     * Also throws IllegalStateException when detached, but with its own message rather than the
     * one from fail().
     */
    override fun getLiveConfig(): SourceLiveConfig {
        return bundle?.liveConfig ?: throw IllegalStateException("Source is not attached")
    }

    /**
     * Only drops the binding; subscriptions made through on or next stay registered on the
     * emitter.
     */
    override fun detach() {
        bundle = null
    }

    override fun getDrmSessionManagerProvider(): DrmSessionManagerProvider {
        return (bundle ?: fail()).drmSessionManagerProvider
    }

    override fun getSchedule(): Schedule? {
        return bundle?.schedule
    }

    override val availableAudioQualities: List<AudioQuality>
        get() = if (casting) {
            warnContextuallyUnsupported("Selecting fixed audio qualities is not supported while casting")
            emptyList()
        } else {
            bundle?.state?.sourceStore?.getSelectedItems() ?: emptyList()
        }

    override val availableAudioTracks: List<AudioTrack>
        get() = if (casting) {
            // While casting, the remote track list replaces the local one; it falls back to empty
            // if the remote value is null.
            bundle?.state?.sourceStore?.remoteAudioTracks?.value ?: emptyList()
        } else {
            bundle?.state?.sourceStore?.getSelectedKeys() ?: emptyList()
        }

    override val availableSubtitleTracks: List<SubtitleTrack>
        get() = if (casting) {
            bundle?.state?.sourceStore?.remoteSubtitleTracks?.value ?: emptyList()
        } else {
            // Forced subtitle tracks are not offered for selection
            bundle?.state?.sourceStore?.getCombinedItems()?.filter { !it.isForced } ?: emptyList()
        }

    override val availableVideoQualities: List<VideoQuality>
        get() = if (casting) {
            warnContextuallyUnsupported("Selecting fixed video qualities is not supported while casting")
            emptyList()
        } else {
            bundle?.state?.sourceStore?.getEntryList() ?: emptyList()
        }

    override val duration: Double
        get() = (
            if (connected && isActive) {
                bundle?.state?.sourceStore?.remoteDuration?.value
            } else {
                bundle?.state?.sourceStore?.getDuration()
            }
            ) ?: -1.0

    override val loadingState: LoadingState
        get() = bundle?.state?.sourceStore?.loadingState?.value ?: LoadingState.Unloaded

    override val seekableRange: TimeRange
        get() = computeSeekableRange()

    override val selectedAudioQuality: AudioQuality?
        get() = if (casting) {
            warnContextuallyUnsupported("Selecting fixed audio qualities is not supported while casting")
            // Returns the auto quality instead of null, together with a warning, so callers still
            // get a value while casting.
            AudioQualities.auto
        } else {
            bundle?.state?.sourceStore?.getSelectedValue()?.toAudioQuality()
        }

    override val selectedAudioTrack: AudioTrack?
        get() {
            // Reads the binding into a local value once, so the checks below all see the same
            // binding even if detach runs in between.
            val bundle = this.bundle ?: return null
            if (casting) {
                return bundle.state.sourceStore.remoteSelectedAudioTrack.value
            }
            return bundle.state.sourceStore.getSelectedValue()?.track
        }

    override val selectedSubtitleTrack: SubtitleTrack?
        get() {
            val bundle = this.bundle ?: return null
            if (casting) {
                return bundle.state.sourceStore.remoteSelectedSubtitleTrack.value
            }
            // Mirrors the forced-track filter in availableSubtitleTracks, so a selected forced
            // track is reported as null.
            val track = bundle.state.sourceStore.selectedSubtitleTrack.value
            return if (track != null && !track.isForced) track else null
        }

    override val selectedVideoQuality: VideoQuality?
        get() = if (casting) {
            warnContextuallyUnsupported("Selecting fixed video qualities is not supported while casting")
            // Returns the auto quality with a warning while casting, like selectedAudioQuality.
            VideoQualityContract.auto
        } else {
            bundle?.state?.sourceStore?.selectedVideoQuality?.value
        }

    override fun getThumbnail(time: Double): Thumbnail? {
        return bundle?.thumbnailProvider?.getThumbnail(time)
    }

    override fun getMediaSourceFactory(): DrmMediaSourceFactory {
        return (bundle ?: fail()).mediaSourceFactory
    }

    /**
     * True only when the playback state's current sourceId equals this source's id; false when
     * detached.
     */
    override val isActive: Boolean
        get() = bundle?.state?.playbackState?.sourceId?.value == id

    override val isAttachedToPlayer: Boolean
        get() = bundle != null

    override val isLive: Boolean
        get() = bundle?.state?.sourceStore?.windowInformation?.value?.isLive() ?: false

    override fun removeSubtitleTrack(trackId: String) {
        if (!isAttachedToPlayer) {
            warnNotAttached("removeSubtitleTrack")
            return
        }
        if (casting) {
            warnContextuallyUnsupported("Removing subtitle tracks is not supported while casting")
            return
        }
        // An id that does not match any known track makes the call return with no warning.
        val track = bundle?.state?.sourceStore?.getCombinedItems()?.firstOrNull { it.id == trackId } ?: return
        // Deselect the track first if it is the one currently selected
        if (bundle?.state?.sourceStore?.selectedSubtitleTrack?.value?.id == trackId) {
            bundle?.trackSelectionSetter?.setSubtitleTrack(null)
        }
        // The action carries this source's id, so the store removes the track from this source
        // only.
        bundle?.state?.dispatch(PlayerActions.RemoveSubtitleTrack(id, track))
    }

    override fun setAudioQuality(qualityId: String) {
        if (!isAttachedToPlayer) {
            warnNotAttached("setAudioQuality")
            return
        }
        if (casting) {
            warnContextuallyUnsupported("Selecting fixed audio qualities is not supported while casting")
            return
        }
        bundle?.trackSelectionSetter?.setAudioQuality(qualityId)
    }

    /**
     * Unlike the quality setters, this has no casting check, so it is forwarded even during a cast
     * session.
     */
    override fun setAudioTrack(trackId: String) {
        if (!isAttachedToPlayer) {
            warnNotAttached("setAudioTrack")
            return
        }
        bundle?.trackSelectionSetter?.setAudioTrack(trackId)
    }

    /**
     * Accepts null and has no casting check; null is passed through to the setter, as
     * removeSubtitleTrack does to deselect.
     */
    override fun setSubtitleTrack(trackId: String?) {
        if (!isAttachedToPlayer) {
            warnNotAttached("setSubtitleTrack")
            return
        }
        bundle?.trackSelectionSetter?.setSubtitleTrack(trackId)
    }

    override fun setVideoQuality(qualityId: String) {
        if (!isAttachedToPlayer) {
            warnNotAttached("setVideoQuality")
            return
        }
        if (casting) {
            warnContextuallyUnsupported("Selecting fixed video qualities is not supported while casting")
            return
        }
        bundle?.trackSelectionSetter?.setVideoQuality(qualityId)
    }

    private fun warnContextuallyUnsupported(message: String) {
        eventEmitter.emit(SourceEvent.Warning(SourceWarningCode.FeatureContextuallyUnsupported, message))
    }

    /**
     * The action is registered with subscribeOnce, unlike on below, which uses subscribe.
     */
    override fun <E : SourceEvent> next(eventClass: KClass<E>, action: (E) -> Unit) {
        eventEmitter.subscribeOnce(eventClass, action)
    }

    override fun <E : SourceEvent> on(eventClass: KClass<E>, action: (E) -> Unit) {
        eventEmitter.subscribe(eventClass, action)
    }

    override fun <E : SourceEvent> off(eventClass: KClass<E>, action: (E) -> Unit) {
        eventEmitter.off(eventClass, action)
    }

    /**
     * Replaces any existing binding outright; there is no check that the previous one was
     * detached.
     */
    override fun attach(sourceBundle: SourceBinding) {
        bundle = sourceBundle
    }

    override fun <E : SourceEvent> off(action: (E) -> Unit) {
        eventEmitter.off(action)
    }

    override fun getSourceConverter(): SourceConverter {
        return (bundle ?: fail()).sourceConverter
    }

    /**
     * Builds a message such as "Source is not attached, therefore setAudioTrack has no effect" and
     * emits it as an IncorrectApiUsage warning.
     */
    private fun warnNotAttached(methodName: String) {
        eventEmitter.emit(
            SourceEvent.Warning(
                SourceWarningCode.IncorrectApiUsage,
                String.format("Source is not attached, therefore %s has no effect", methodName),
            ),
        )
    }
}
