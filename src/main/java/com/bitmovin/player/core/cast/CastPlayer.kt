/*
 * Drives a Cast receiver for the local player: each control call is posted to the main thread and
 * sent to the RemoteMediaClient of the current connected Cast session, and nothing happens when
 * there is no such session. Listener registration and the remote PlayerState are handed to the
 * CastStateManager, which this class also reads for the live and playing flags. After dispose the
 * state manager is reset, and setAudio, setSubtitle, setPlaybackSpeed and timeShift return early.
 */
package com.bitmovin.player.core.cast

import android.os.Handler
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.core.drm2.TimeUtils
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.events.EventHandler
import com.bitmovin.player.core.events.EventObservable
import com.bitmovin.player.core.internal.ThreadingUtil
import com.bitmovin.player.core.playback.SourceList
import com.bitmovin.player.core.playback.getTimeOffsetFromNow
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.RemoteMediaClient.MediaChannelResult
import com.google.android.gms.common.api.ResultCallback
import org.json.JSONObject
import kotlin.reflect.KClass

internal class CastPlayer(
    private val castContext: CastContext,
    private val mainHandler: Handler,
    private val eventEmitter: EventEmitter3,
    private val sourceProvider: SourceList,
    private val cafStateConverter: CastStateManager,
    private val castSourcesMapper: SourceRegistry
) : CastPlayer2, EventObservable {

    /**
     * Set only by dispose and never cleared, so a disposed instance ignores the guarded calls for
     * good.
     */
    private var disposed: Boolean = false

    /**
     * Emitted when a source is neither the current source nor found in the SourceRegistry, so
     * there is no queue item to jump to.
     */
    private fun showSeekWarning() = eventEmitter.emit(
        PlayerEvent.Warning(
            PlayerWarningCode.CastSourceMappingFailed,
            "Seeking on the remote player is not possible, as the playlist state is inconsistent"
        )
    )

    override fun addListener(eventListener: EventHandler) = cafStateConverter.addListener(eventListener)

    /**
     * Resets the shared remote state first, then marks this player so the guarded calls are
     * ignored afterwards.
     */
    override fun dispose() {
        cafStateConverter.resetState()
        disposed = true
    }

    override fun on3(eventClass: Class<*>, eventListener: EventHandler) =
        cafStateConverter.on3(eventClass, eventListener)

    override fun onAnyEvent(action: (Any) -> Unit) = cafStateConverter.onAnyEvent(action)

    override fun on2(eventClass: KClass<*>, action: (Any) -> Unit) =
        cafStateConverter.on2(eventClass, action)

    override fun setAudio(id: String?) {
        if (disposed) {
            return
        }
        // The lambda chooses which kind of remote track the id replaces; it runs later on the main
        // thread against the MediaStatus current at that time.
        selectTracks(id) { status -> CastMediaStatusUtils.filterAudioMediaTracks(status) }
    }

    override fun setPlaybackSpeed(speed: Float) {
        if (disposed) {
            return
        }
        ThreadingUtil.runOnMainThread(this.mainHandler) {
            this.setRemotePlaybackRate(speed)
        }
    }

    override fun setSubtitle(id: String?) {
        if (disposed) {
            return
        }
        selectTracks(id) { status -> CastMediaStatusUtils.filterTextMediaTracks(status) }
    }

    override fun timeShift(targetSeconds: Double) {
        if (disposed) {
            return
        }
        // Time shifting only applies to live streams; on other streams the call is dropped without
        // a warning.
        if (!cafStateConverter.state.isLive) {
            return
        }
        // A positive target is turned into an offset by getTimeOffsetFromNow; zero or negative
        // values are already offsets and pass through unchanged, so -30 stays -30 and is later
        // added to the live edge.
        val time = if (targetSeconds > 0) {
            getTimeOffsetFromNow(targetSeconds)
        } else {
            targetSeconds
        }

        ThreadingUtil.runOnMainThread(mainHandler) {
            this.seekRemoteRelative(time)
        }
    }

    override fun load(to: Source, secondsTime: Double) {
        // Negative start times are clamped to zero, so -5 seconds loads at position 0.
        val milliseconds = TimeUtils.secondsToMillis(secondsTime.coerceAtLeast(0.0))

        ThreadingUtil.runOnMainThread(mainHandler) {
            this.seekRemoteTo(to, milliseconds)
        }
    }

    // Seeks within the current remote item, or jumps to the queue item of another source.
    private fun seekRemoteTo(source: Source, milliseconds: Long) {
        // Without a connected session the request is dropped.
        val remoteMediaClient = castContext.sessionManager.currentCastSession
            ?.takeIf { it.isConnected }
            ?.remoteMediaClient ?: return

        // Identity check: when the target is the source returned by getCurrentSource, only the
        // position within the current remote item changes and no queue jump is made.
        if (sourceProvider.getCurrentSource() === source) {
            val mediaSeekOptions = MediaSeekOptions
                .Builder()
                .setPosition(milliseconds)
                .build()
            remoteMediaClient.seek(mediaSeekOptions)
        } else {
            val playlistItemIndex = castSourcesMapper.indexOfSource(source)

            if (playlistItemIndex != null) {
                // Read before the jump so the callback can restore playing or paused once the jump
                // has been answered.
                val shouldResumePlaying = cafStateConverter.state.isPlayingOrBuffering
                val jumpJSONRequest = JSONObject()
                // The empty JSONObject goes out as custom data with the jump.
                remoteMediaClient.queueJumpToItem(playlistItemIndex, milliseconds, jumpJSONRequest)
                    .setResultCallback(PlayPauseCallback(shouldResumePlaying, remoteMediaClient))
            } else {
                showSeekWarning()
            }
        }
    }

    private fun seekRemoteRelative(seconds: Double) {
        val remoteMediaClient: RemoteMediaClient = castContext.sessionManager.currentCastSession
            ?.takeIf { it.isConnected }
            ?.remoteMediaClient ?: return
        // The position is measured from the approximate end of the live seekable range: with that
        // end at 600000 ms and seconds at -30, the target is 570000 ms.
        val targetPosition = remoteMediaClient.approximateLiveSeekableRangeEnd + TimeUtils.secondsToMillis(seconds)
        val timeShiftOptions = MediaSeekOptions.Builder()
        timeShiftOptions.setPosition(targetPosition)
        // A zero offset means the live edge itself, so the receiver is told to seek to infinity
        // rather than to the computed position.
        timeShiftOptions.setIsSeekToInfinite(seconds == 0.0)
        remoteMediaClient.seek(timeShiftOptions.build())
    }

    /**
     * Does nothing when no connected session exists; the speed is widened to the Double that
     * setPlaybackRate takes.
     */
    private fun setRemotePlaybackRate(speed: Float) {
        castContext.sessionManager.currentCastSession
            ?.takeIf { it.isConnected }
            ?.remoteMediaClient
            ?.setPlaybackRate(speed.toDouble())
    }

    private fun selectTracks(id: String?, allSelectableTracks: (MediaStatus?) -> List<MediaTrack>) {
        ThreadingUtil.runOnMainThread(mainHandler) {
            this.applyRemoteTracks(allSelectableTracks, id)
        }
    }

    // Keeps active tracks of other kinds and replaces those of the given kind with the selected one.
    private fun applyRemoteTracks(
        allSelectableTracks: (MediaStatus?) -> List<MediaTrack>,
        selectedId: String?
    ) {
        val mediaClient: RemoteMediaClient = castContext.sessionManager.currentCastSession
            ?.takeIf { it.isConnected }
            ?.remoteMediaClient ?: return
        // IDs of every remote track of the kind being changed; all of them are removed from the
        // active set below.
        val trackIds = allSelectableTracks(mediaClient.mediaStatus).map { it.id }
        val currentlyActiveTrackIds = mediaClient.mediaStatus?.activeTrackIds
            ?.filter { !trackIds.contains(it) }
            ?.toMutableList() ?: mutableListOf()

        // Example: active [1, 5], audio ids [1, 2], selectedId "2" gives [5, 2]; a null or
        // non-numeric id leaves [5], which turns that kind off.
        if (selectedId != null) {
            selectedId.toLongOrNull()?.let { currentlyActiveTrackIds.add(it) }
        }
        mediaClient.setActiveMediaTracks(currentlyActiveTrackIds.toLongArray())
    }

    /**
     * Restores the play or pause state read before a queue jump; onResult does not look at the
     * result status, so it also runs after a failed jump.
     */
    private class PlayPauseCallback constructor(
        private val playingOrBuffering: Boolean,
        private val client: RemoteMediaClient
    ) : ResultCallback<MediaChannelResult> {
        override fun onResult(mediaChannelResult: MediaChannelResult) {
            if (playingOrBuffering) {
                client.play()
            } else {
                client.pause()
            }
        }
    }
}
