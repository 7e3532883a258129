package com.bitmovin.player.core.playback

import androidx.media3.common.PlaybackException
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.playback2.LiveOffsetProvider
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The error recovery service is responsible for handling errors that occur during the playback of the media.
 * It scans for known errors that have a recovery strategy and applies it if possible.
 * At the moment, it only handles DVR window exceeded errors.
 */
internal class ErrorRecoveryService(
    scopeProvider: ScopeProvider,
    private val exoPlayer: ExoPlayerWrapper,
    private val eventEmitter: EventEmitter3,
    private val sourceProvider: SourceList,
    private val liveOffsetTranslator: LiveOffsetProvider,
) : Disposable {
    private val scope = scopeProvider.createMainScope("ExoPlayerErrorRecoveringService")

    fun handlePlaybackError(exception: PlaybackException): Boolean {
        // Returns true only when a recovery was started; every other error code is left to the
        // caller.
        val wasErrorHandled = when (exception.errorCode) {
            PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> handleDvrWindowExceeded()
            else -> false
        }

        return wasErrorHandled
    }

    private fun handleDvrWindowExceeded(): Boolean {
        // Emitted synchronously, before the recovery below has run.
        eventEmitter.emit(PlayerEvent.DvrWindowExceeded())

        // The recovery runs asynchronously in the service's scope.
        scope.launch {
            // A null active source or live config leaves the target latency null.
            val activeSourceLiveConfig = sourceProvider.findActiveSource()?.liveConfig
            liveOffsetTranslator.seekToLiveOffset(activeSourceLiveConfig?.targetLatency)
            // Prepared after the seek so playback restarts from the new live offset.
            exoPlayer.prepare()
        }

        // True means recovery was scheduled, not that it succeeded.
        return true
    }

    override fun dispose() {
        // Cancels any recovery still pending, so no seek or prepare runs after dispose.
        scope.cancel()
    }
}
