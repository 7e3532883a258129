/*
 * Keeps a PlayerState copy of the Cast receiver's state and broadcasts it: a progress listener and
 * a RemoteMediaClient.Callback pass remote updates to updateState, which rebuilds the state under
 * a lock, and each update is followed by a PrivateCastEvent.PlayerState on the cast event emitter.
 * The listeners are attached on the main thread at construction and again on every CastStarted
 * event, and removed on dispose. Status updates also hand the client to CastSessionListener2 and
 * publish the available audio and subtitle tracks, while CastStopped and resetState clear both the
 * state and that aggregator.
 */
package com.bitmovin.player.core.cast

import android.os.Handler
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.casting.PlayerState
import com.bitmovin.player.core.drm2.TimeUtils
import com.bitmovin.player.core.events.CastEventEmitter
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.events.EventHandler
import com.bitmovin.player.core.events.EventObservable
import com.bitmovin.player.core.internal.ThreadingUtil
import com.bitmovin.player.event.PrivateCastEvent
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlin.reflect.KClass

internal class CastStateManager(
    private val castContext: CastContext,
    private val playlistStateAggregator: CastSessionListener2,
    private val eventEmitter: CastEventEmitter,
    private val publicEventEmitter: EventEmitter3,
    private val mainHandler: Handler
) : Disposable, EventObservable {

    /**
     * Checked by the status callbacks, the progress handler and the CastStarted handler, so events
     * arriving after dispose are ignored.
     */
    private var disposed: Boolean = false
    /**
     * Replaced with a new instance on each update rather than changed in place; readers get
     * whichever instance is current through state.
     */
    private var playerState = PlayerState()
        set(value) {
            field = value
        }

    /**
     * Kept in a field so the same instance can later be passed to removeProgressListener.
     */
    private val progressListener: RemoteMediaClient.ProgressListener =
        RemoteMediaClient.ProgressListener { progressMs, durationMs -> onProgressUpdated(progressMs, durationMs) }
    /**
     * A single instance, so registerCallback and unregisterCallback refer to the same object.
     */
    private val mediaCallback: RemoteMediaClient.Callback = object : RemoteMediaClient.Callback() {
        override fun onMediaError(error: MediaError) {
            CastStateUtils.emitMediaError(publicEventEmitter, error)
        }

        override fun onQueueStatusUpdated() {
            if (disposed) {
                return
            }
            // The client is looked up again here and may be null; it is passed on as it is.
            playlistStateAggregator.attachClient(CastContextUtils.getRemoteMediaClient(castContext))
        }

        override fun onStatusUpdated() {
            if (disposed) {
                return
            }
            val client = CastContextUtils.getRemoteMediaClient(castContext)
            // The aggregator is updated even when the client is null, before the early return.
            playlistStateAggregator.attachClient(client)
            client ?: return

            val availableAudioTracks = CastStateUtils.getAudioTracks(client)
            eventEmitter.emit2(PrivateCastEvent.GetAvailableAudio(availableAudioTracks.toTypedArray()))

            val availableSubtitleTracks = CastStateUtils.getSubtitleTracks(client)
            eventEmitter.emit2(PrivateCastEvent.GetAvailableSubtitles(availableSubtitleTracks.toTypedArray()))

            // Active tracks are matched against the lists just published, so the state and the
            // track events agree.
            val activeSubtitleTrack =
                CastMediaStatusUtils.findActiveSubtitleTrack(client.mediaStatus, availableSubtitleTracks)
            val activeAudioTrack = CastMediaStatusUtils.findActiveAudioTrack(client.mediaStatus, availableAudioTracks)
            // Only tracks are passed, so currentSeconds stays null on this path; the position
            // comes from onProgressUpdated.
            updateState(client, subtitleTrack = activeSubtitleTrack, audioTrack = activeAudioTrack)

            eventEmitter.emit2(PrivateCastEvent.PlayerState(state))
        }
    }

    init {
        // Registered as bound method references; dispose passes equal references to off to
        // unregister them.
        publicEventEmitter.on(this::onCastStarted)
        publicEventEmitter.on(this::onCastStopped)
        // Covers a session that is already running when this object is built; later sessions are
        // picked up through onCastStarted.
        ThreadingUtil.runOnMainThread(mainHandler, this::attachRemoteListeners)
    }

    val state: PlayerState
        get() = playerState

    /**
     * Clears both the local state and the playlist aggregator; called by CastPlayer.dispose and on
     * CastStopped.
     */
    fun resetState() {
        synchronized(playerState, {
            playerState = PlayerState()
            playlistStateAggregator.reset()
        })
    }

    override fun addListener(eventListener: EventHandler) {
        eventEmitter.addListener(eventListener)
    }

    override fun onAnyEvent(action: (Any) -> Unit) {
        eventEmitter.onAnyEvent(action)
    }

    override fun dispose() {
        // The flag is set first, so callbacks that fire before the listeners are removed on the
        // main thread are already ignored.
        disposed = true

        publicEventEmitter.off(this::onCastStarted)
        publicEventEmitter.off(this::onCastStopped)

        ThreadingUtil.runOnMainThread(mainHandler, this::removeRemoteListeners)
    }

    override fun on3(eventClass: Class<*>, eventListener: EventHandler) {
        eventEmitter.on3(eventClass, eventListener)
    }

    override fun on2(eventClass: KClass<*>, action: (Any) -> Unit) {
        eventEmitter.on2(eventClass, action)
    }

    private fun onCastStarted(event: PlayerEvent.CastStarted) {
        if (disposed) {
            return
        }
        val mediaClient = CastContextUtils.getRemoteMediaClient(castContext)
        if (mediaClient != null) {
            // Re-register so the listeners are attached exactly once.
            mediaClient.removeProgressListener(progressListener)
            mediaClient.unregisterCallback(mediaCallback)
            mediaClient.addProgressListener(progressListener, PLAYER_PROGRESS_UPDATE_INTERVAL)
            mediaClient.registerCallback(mediaCallback)
            playlistStateAggregator.attachClient(mediaClient)
        } else {
            // Without a client the session stays unobserved until the next CastStarted, and only
            // this warning is emitted.
            publicEventEmitter
                .emit(PlayerEvent.Warning(
                    PlayerWarningCode.General,
                    "Could not attach listeners to remote media client."
                ))
        }
    }

    private fun onCastStopped(event: PlayerEvent.CastStopped) {
        resetState()
    }

    private fun onProgressUpdated(currentMilliSeconds: Long, durationMs: Long) {
        // Drops updates after dispose; the local value shadows the field.
        val castContext = castContext.takeUnless { disposed } ?: return
        val mediaClient = CastContextUtils.getRemoteMediaClient(castContext) ?: return

        // Example: 12500 ms of progress becomes 12.5 seconds; tracks are left null on this path.
        updateState(mediaClient, TimeUtils.millisToSeconds(currentMilliSeconds))
        eventEmitter.emit2(PrivateCastEvent.PlayerState(playerState))
    }

    private fun removeRemoteListeners() {
        val castContext = castContext
        // Does nothing when there is no current session.
        val remoteMediaClient = castContext.sessionManager.currentCastSession?.remoteMediaClient ?: return
        remoteMediaClient.removeProgressListener(progressListener)
        remoteMediaClient.unregisterCallback(mediaCallback)
    }

    private fun attachRemoteListeners() {
        val castContext = castContext
        val remoteMediaClient = castContext.sessionManager.currentCastSession?.remoteMediaClient ?: return
        remoteMediaClient.addProgressListener(progressListener, PLAYER_PROGRESS_UPDATE_INTERVAL)
        remoteMediaClient.registerCallback(mediaCallback)
    }

    /**
     * Builds a new PlayerState from the previous one, the client's MediaStatus and the given
     * values; arguments left out are passed to CastStateUtils.createPlayerState as null.
     */
    fun updateState(
        remoteMediaClient: RemoteMediaClient,
        currentSeconds: Double? = null,
        subtitleTrack: SubtitleTrack? = null,
        audioTrack: AudioTrack? = null
    ) {
        synchronized(playerState, {
            playerState = CastStateUtils.createPlayerState(
                playerState,
                remoteMediaClient.mediaStatus,
                subtitleTrack,
                audioTrack,
                currentSeconds
            )
        })
    }

    companion object {
        /**
         * Progress callback interval in milliseconds, used by both registration paths.
         */
        private const val PLAYER_PROGRESS_UPDATE_INTERVAL: Long = 500
    }
}
