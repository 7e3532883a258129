/*
 * Retries playback after decoder errors by reloading the current source, at most twice per source.
 * handleDecoderError counts and classifies the error, then records the position and whether the
 * session ran past 30 seconds, then reloads. The Ready listener reports success, restores the
 * position and restarts playback; the Error listener turns autoplay off. Callers must supply the
 * source through setSource and keep setPlaybackTime current before an error arrives.
 */
package com.quanerex.android.mplay_tv.app.player.utils.errorhandler

import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.Source
import com.quanerex.android.mplay_tv.app.player.utils.errorhandler.DecoderErrorDetector.DecoderErrorType

class PlayerRecoveryManager(private val player: Player) {

    private companion object {
        const val MAX_RECOVERY_ATTEMPTS = 2
    }

    private val analytics = DecoderRecoveryTracker()

    /**
     * Counts attempts for the current source; setSource and reset set it back to 0.
     */
    private var attemptCount = 0
    private var resumePosition: Double = 0.0
    private var playbackTime: Double = 0.0
    private var source: Source? = null
    private var drmFallbackApplied = false
    private var keepWatching = false
    private var lastErrorType: DecoderErrorType? = null

    private var playListener: ((PlayerEvent.Ready) -> Unit)? = null
    private var errorListener: ((PlayerEvent.Error) -> Unit)? = null

    fun handleDecoderError(errorCode: Int?, errorMessage: String?): Boolean {
        // With a limit of 2, the first two errors reload and the third reports failure and returns
        // false. The limit is checked before recoverability, so once it is reached, any error
        // reports failure if an earlier attempt set lastErrorType.
        if (attemptCount >= MAX_RECOVERY_ATTEMPTS) {
            lastErrorType?.let {
                analytics.trackRecoveryFailure(it, attemptCount, errorMessage)
            }
            return false
        }

        if (!DecoderErrorDetector.isRecoverableError(errorCode, errorMessage)) {
            // Unrecoverable errors return false without using up an attempt.
            return false
        }

        attemptCount += 1

        val errorType = DecoderErrorDetector.classifyError(errorCode, errorMessage)
        lastErrorType = errorType

        // Tracked with the already-incremented count, so the first attempt reports 1.
        analytics.trackRecoveryActivated(errorType, errorMessage, attemptCount)

        return try {
            resumePosition = player.currentTime
            // Sessions watched for more than 30s resume through the source start offset.
            keepWatching = playbackTime > 30.0

            updateDrmFallback(errorType)
            reloadSource()
            true
        } catch (e: Exception) {
            false
        }
    }

    fun updateDrmFallback(errorType: DecoderErrorType) {
        // Any classified type sets the flag; UNKNOWN clears it.
        drmFallbackApplied = errorType != DecoderErrorType.UNKNOWN
    }

    fun reset() {
        attemptCount = 0
        resumePosition = 0.0
        playbackTime = 0.0
        keepWatching = false
        // The source, the last error type and the DRM flag survive a reset.
        removeListeners()
    }

    private fun reloadSource() {
        val playerSource = source ?: return

        // Removing first keeps each listener registered only once across repeated reloads.
        removeListeners()
        registerListeners()

        if (keepWatching) {
            // The offset is written into the source's own config before load, so it stays on that
            // Source object.
            playerSource.config.options.startOffset = resumePosition
        }

        player.load(playerSource)
    }

    fun setSource(source: Source?) {
        // A new source gets fresh attempts; all other state is kept.
        this.source = source
        attemptCount = 0
    }

    fun setPlaybackTime(time: Double) {
        this.playbackTime = time
    }

    fun registerListeners() {
        // The lambdas are stored so removeListeners can pass the same references to off.
        playListener = { event: PlayerEvent.Ready -> onPlayerReady(event) }.also {
            player.on(PlayerEvent.Ready::class, it)
        }
        errorListener = { event: PlayerEvent.Error -> onPlayerError(event) }.also {
            player.on(PlayerEvent.Error::class, it)
        }
    }

    fun removeListeners() {
        playListener?.let { player.off(it) }
        errorListener?.let { player.off(it) }
        playListener = null
        errorListener = null
    }

    private fun onPlayerReady(event: PlayerEvent.Ready) {
        // With resumePosition 12.0 and playbackTime 20.0, keepWatching is false, so the list holds
        // drm_l3_fallback and position_restored and the player seeks to 12.0. With playbackTime
        // 45.0, the source offset does the restoring, and no seek follows.
        lastErrorType?.let { errorType ->
            val appliedOptimizations = mutableListOf<String>().apply {
                if (drmFallbackApplied) add("drm_l3_fallback")
                if (resumePosition > 0.0) add("position_restored")
                if (keepWatching) add("keep_watching_preserved")
            }

            analytics.trackRecoverySuccess(
                errorType,
                attemptCount,
                appliedOptimizations
            )
        }

        // Without a start offset the position is restored by seeking once ready.
        if (resumePosition > 0.0 && !keepWatching) {
            player.seek(resumePosition)
        }

        player.config.playbackConfig.isAutoplayEnabled = true
        player.play()
    }

    private fun onPlayerError(event: PlayerEvent.Error) {
        // Stops a failed reload from starting playback on its own; onPlayerReady turns autoplay
        // back on.
        player.config.playbackConfig.isAutoplayEnabled = false
    }

    fun isDrmFallbackApplied(): Boolean = drmFallbackApplied
}
