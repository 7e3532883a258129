/*
 * Bridges the player's typed event callbacks to a topic-based bus. subscribe maps a
 * PlayerEventTopic to one or two player event classes, stores a lambda that calls the caller's
 * notifyEvent with that topic, and attaches it with player.on. unsubscribe reads the same fields,
 * hands the stored lambdas to player.off and puts empty ones back, so the field state has to
 * survive between the two calls for a topic. PLAYING, SEEK and PLAYBACK_ERROR each fan in two
 * player events. Callers learn only which topic fired; no event payload leaves this class.
 */
package app.player.events

import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import player.events.PlayerEventBus

/**
 * The router keeps no list of subscribers. Its state is the listener fields below, with one field
 * per player event class, plus whatever the player holds for listeners attached to it.
 */
class PlayerEventRouter(private val player: Player) : PlayerEventBus {

    /**
     * Each field holds the lambda currently handed to the player for one event class, and
     * player.off later receives that same object, so the field is the only handle for detaching
     * it. Before subscribe runs, the lambda ends in an empty ignore method. The parameter is Any
     * so one field type fits every event and can be passed where player.on expects a narrower
     * listener; the cast inside restores the concrete type and throws ClassCastException if any
     * other class reaches it.
     */
    private var pausedListener: (Any) -> Unit = { ignorePaused(it as PlayerEvent.Paused) }
    private var playListener: (Any) -> Unit = { ignorePlay(it as PlayerEvent.Play) }
    private var playingListener: (Any) -> Unit = { ignorePlaying(it as PlayerEvent.Playing) }
    private var stallStartedListener: (Any) -> Unit = { ignoreStallStarted(it as PlayerEvent.StallStarted) }
    private var stallEndedListener: (Any) -> Unit = { ignoreStallEnded(it as PlayerEvent.StallEnded) }
    private var seekListener: (Any) -> Unit = { ignoreSeek(it as PlayerEvent.Seek) }
    private var timeShiftListener: (Any) -> Unit = { ignoreTimeShift(it as PlayerEvent.TimeShift) }
    private var timeShiftedListener: (Any) -> Unit = { ignoreTimeShifted(it as PlayerEvent.TimeShifted) }
    private var seekedListener: (Any) -> Unit = { ignoreSeeked(it as PlayerEvent.Seeked) }
    private var renderFirstFrameListener: (Any) -> Unit = { ignoreRenderFirstFrame(it as PlayerEvent.RenderFirstFrame) }
    private var playbackFinishedListener: (Any) -> Unit = { ignorePlaybackFinished(it as PlayerEvent.PlaybackFinished) }
    private var readyListener: (Any) -> Unit = { ignoreReady(it as PlayerEvent.Ready) }
    private var subtitleTracksChangedListener: (Any) -> Unit = { ignoreSubtitleTracksChanged(it as SourceEvent.SubtitleTracksChanged) }
    private var audioTracksChangedListener: (Any) -> Unit = { ignoreAudioTracksChanged(it as SourceEvent.AudioTracksChanged) }
    private var adBreakStartedListener: (Any) -> Unit = { ignoreAdBreakStarted(it as PlayerEvent.AdBreakStarted) }
    private var adBreakFinishedListener: (Any) -> Unit = { ignoreAdBreakFinished(it as PlayerEvent.AdBreakFinished) }
    private var adStartedListener: (Any) -> Unit = { ignoreAdStarted(it as PlayerEvent.AdStarted) }
    private var adFinishedListener: (Any) -> Unit = { ignoreAdFinished(it as PlayerEvent.AdFinished) }
    private var adSkippedListener: (Any) -> Unit = { ignoreAdSkipped(it as PlayerEvent.AdSkipped) }
    private var metadataParsedListener: (Any) -> Unit = { ignoreMetadataParsed(it as SourceEvent.MetadataParsed) }
    /**
     * The two error listeners start as null rather than as no-op lambdas. Null means nothing is
     * attached for PLAYBACK_ERROR, and unsubscribe relies on that to skip player.off.
     */
    private var playerErrorListener: ((Any) -> Unit)? = null
    private var sourceErrorListener: ((Any) -> Unit)? = null
    private var timeChangedListener: (Any) -> Unit = { ignoreTimeChanged(it as PlayerEvent.TimeChanged) }

    /**
     * Dispatches on the topic, overwrites the matching field or fields with a forwarding lambda
     * that captures notifyEvent and topic, then attaches it. The topic is passed through
     * unchanged, so the callback receives the topic it subscribed with, whichever player event
     * triggered it. Each field holds one lambda at a time, so unsubscribe later detaches whatever
     * the last subscribe for that topic stored.
     */
    override fun subscribe(
        topic: PlayerEventTopic,
        notifyEvent: (PlayerEventTopic) -> Unit
    ) {
        when (topic) {
            PlayerEventTopic.PLAY -> {
                playListener = { forwardPlay(notifyEvent, topic, it as PlayerEvent.Play) }
                player.on(PlayerEvent.Play::class, playListener)
            }
            PlayerEventTopic.PAUSED -> {
                pausedListener = { forwardPaused(notifyEvent, topic, it as PlayerEvent.Paused) }
                player.on(PlayerEvent.Paused::class, pausedListener)
            }

            PlayerEventTopic.PLAYING -> {
                // The end of a stall is reported as PLAYING too.
                playingListener = { forwardPlaying(notifyEvent, topic, it as PlayerEvent.Playing) }
                // Trace: after subscribe(PLAYING, cb), a StallEnded event runs this lambda, which
                // casts it, calls forwardStallEnded and so invokes cb(PLAYING). A Playing event
                // reaches the same cb(PLAYING) through playingListener, and cb cannot tell the two
                // apart.
                stallEndedListener = { (forwardStallEnded(notifyEvent, topic, it as PlayerEvent.StallEnded)) }
                player.on(PlayerEvent.StallEnded::class, stallEndedListener)
                player.on(PlayerEvent.Playing::class, playingListener)
            }
            PlayerEventTopic.TIME_CHANGED -> {
                timeChangedListener = { forwardTimeChanged(notifyEvent, topic, it as PlayerEvent.TimeChanged) }
                player.on(PlayerEvent.TimeChanged::class, timeChangedListener)
            }
            PlayerEventTopic.RENDER_FIRST_FRAME -> {
                renderFirstFrameListener = { forwardRenderFirstFrame(notifyEvent, topic, it as PlayerEvent.RenderFirstFrame) }
                player.on(PlayerEvent.RenderFirstFrame::class, renderFirstFrameListener)
            }
            PlayerEventTopic.SEEK -> {
                // A time shift is reported as SEEK too.
                seekListener = { forwardSeek(notifyEvent, topic, it as PlayerEvent.Seek) }
                // TimeShift gets a field of its own so that unsubscribe(SEEK) can detach it next
                // to the Seek listener. TimeShifted is handled separately, under SHIFTED.
                timeShiftListener = { forwardTimeShift(notifyEvent, topic, it as PlayerEvent.TimeShift) }
                player.on(PlayerEvent.Seek::class, seekListener)
                player.on(PlayerEvent.TimeShift::class, timeShiftListener)
            }
            // SHIFTED listens only for TimeShifted and is independent of SEEK, which already takes
            // TimeShift; a caller wanting both must subscribe to both topics.
            PlayerEventTopic.SHIFTED -> {
                timeShiftedListener = { forwardTimeShifted(notifyEvent, topic, it as PlayerEvent.TimeShifted) }
                player.on(PlayerEvent.TimeShifted::class, timeShiftedListener)
            }
            PlayerEventTopic.AD_BREAK_STARTED -> {
                adBreakStartedListener = { forwardAdBreakStarted(notifyEvent, topic, it as PlayerEvent.AdBreakStarted) }
                player.on(PlayerEvent.AdBreakStarted::class, adBreakStartedListener)
            }
            PlayerEventTopic.AD_BREAK_FINISHED -> {
                adBreakFinishedListener = { forwardAdBreakFinished(notifyEvent, topic, it as PlayerEvent.AdBreakFinished) }
                player.on(PlayerEvent.AdBreakFinished::class, adBreakFinishedListener)
            }
            PlayerEventTopic.AD_STARTED -> {
                adStartedListener = { forwardAdStarted(notifyEvent, topic, it as PlayerEvent.AdStarted) }
                player.on(PlayerEvent.AdStarted::class, adStartedListener)
            }
            PlayerEventTopic.AD_FINISHED -> {
                adFinishedListener = { forwardAdFinished(notifyEvent, topic, it as PlayerEvent.AdFinished) }
                player.on(PlayerEvent.AdFinished::class, adFinishedListener)
            }
            PlayerEventTopic.AD_SKIPPED -> {
                adSkippedListener = { forwardAdSkipped(notifyEvent, topic, it as PlayerEvent.AdSkipped) }
                player.on(PlayerEvent.AdSkipped::class, adSkippedListener)
            }
            // MetadataParsed, like the track-change events and source errors, is a SourceEvent
            // class, yet it is attached through the same player.on call as the PlayerEvent
            // classes.
            PlayerEventTopic.METADATA_PARSED -> {
                metadataParsedListener = { forwardMetadataParsed(notifyEvent, topic, it as SourceEvent.MetadataParsed) }
                player.on(SourceEvent.MetadataParsed::class, metadataParsedListener)
            }
            // LOADING is fed only by StallStarted, while the matching StallEnded goes to PLAYING.
            // With both topics subscribed, a stall therefore reaches the bus as LOADING followed
            // later by PLAYING.
            PlayerEventTopic.LOADING -> {
                stallStartedListener = { forwardStallStarted(notifyEvent, topic, it as PlayerEvent.StallStarted) }
                player.on(PlayerEvent.StallStarted::class, stallStartedListener)
            }
            PlayerEventTopic.SEEKED -> {
                seekedListener = { forwardSeeked(notifyEvent, topic, it as PlayerEvent.Seeked) }
                player.on(PlayerEvent.Seeked::class, seekedListener)
            }
            PlayerEventTopic.PLAYBACK_FINISHED -> {
                playbackFinishedListener = { forwardPlaybackFinished(notifyEvent, topic, it as PlayerEvent.PlaybackFinished) }
                player.on(PlayerEvent.PlaybackFinished::class, playbackFinishedListener)
            }
            PlayerEventTopic.PLAYER_READY -> {
                readyListener = { forwardReady(notifyEvent, topic, it as PlayerEvent.Ready) }
                player.on(PlayerEvent.Ready::class, readyListener)
            }
            PlayerEventTopic.SUBTITLE_TRACKS_CHANGED -> {
                subtitleTracksChangedListener = { forwardSubtitleTracksChanged(notifyEvent, topic, it as SourceEvent.SubtitleTracksChanged) }
                player.on(SourceEvent.SubtitleTracksChanged::class, subtitleTracksChangedListener)
            }
            PlayerEventTopic.AUDIO_TRACKS_CHANGED -> {
                audioTracksChangedListener = { forwardAudioTracksChanged(notifyEvent, topic, it as SourceEvent.AudioTracksChanged) }
                player.on(SourceEvent.AudioTracksChanged::class, audioTracksChangedListener)
            }
            PlayerEventTopic.PLAYBACK_ERROR -> {
                playerErrorListener = { forwardPlayerError(notifyEvent, topic, it as PlayerEvent.Error) }
                // The field is a nullable var, so Kotlin cannot smart-cast it after the
                // assignment. ?.also reads it once and attaches the value, which is non-null at
                // this point because it was just assigned.
                playerErrorListener?.also { player.on(PlayerEvent.Error::class, it) }

                // Player-level and source-level errors both reach the callback as PLAYBACK_ERROR,
                // so the callback cannot tell which side reported the failure.
                sourceErrorListener = { forwardSourceError(notifyEvent, topic, it as SourceEvent.Error) }
                sourceErrorListener?.also { player.on(SourceEvent.Error::class, it) }
            }
        }
    }

    // Detached listeners are replaced with no-op ones.
    override fun unsubscribe(
        topic: PlayerEventTopic
    ) {
        // Each branch passes player.off the exact lambda stored by subscribe before overwriting
        // the field; swapping the two steps would lose the only reference the attached listener
        // can be detached by. For a topic that was never subscribed, the field still holds its
        // initial no-op lambda, and that is what reaches off.
        when (topic) {
            PlayerEventTopic.PLAY -> {
                player.off(playListener)
                playListener = { ignorePlayUpdate(it as PlayerEvent.Play) }
            }
            PlayerEventTopic.PAUSED -> {
                player.off(pausedListener)
                pausedListener = { ignorePausedUpdate(it as PlayerEvent.Paused) }
            }

            PlayerEventTopic.PLAYING -> {
                player.off(playingListener)
                playingListener = { ignorePlayingUpdate(it as PlayerEvent.Playing) }

                // PLAYING and SEEK each detach two listeners, mirroring the pair that subscribe
                // attached for them; detaching only one would leave StallEnded or TimeShift still
                // forwarding to the old callback.
                player.off(stallEndedListener)
                stallEndedListener = { ignoreStallEndedUpdate(it as PlayerEvent.StallEnded) }
            }
            PlayerEventTopic.TIME_CHANGED -> {
                player.off(timeChangedListener)
                timeChangedListener = { ignoreTimeChangedUpdate(it as PlayerEvent.TimeChanged) }
            }
            PlayerEventTopic.RENDER_FIRST_FRAME -> {
                player.off(renderFirstFrameListener)
                renderFirstFrameListener = { ignoreRenderFirstFrameUpdate(it as PlayerEvent.RenderFirstFrame) }
            }
            PlayerEventTopic.SEEK -> {
                player.off(seekListener)
                seekListener = { ignoreSeekUpdate(it as PlayerEvent.Seek) }

                player.off(timeShiftListener)
                timeShiftListener = { ignoreTimeShiftUpdate(it as PlayerEvent.TimeShift) }
            }
            PlayerEventTopic.SHIFTED -> {
                player.off(timeShiftedListener)
                timeShiftedListener = { ignoreTimeShiftedUpdate(it as PlayerEvent.TimeShifted) }
            }
            PlayerEventTopic.AD_BREAK_STARTED -> {
                player.off(adBreakStartedListener)
                adBreakStartedListener = { ignoreAdBreakStartedUpdate(it as PlayerEvent.AdBreakStarted) }
            }
            PlayerEventTopic.AD_BREAK_FINISHED -> {
                player.off(adBreakFinishedListener)
                adBreakFinishedListener = { ignoreAdBreakFinishedUpdate(it as PlayerEvent.AdBreakFinished) }
            }
            PlayerEventTopic.AD_STARTED -> {
                player.off(adStartedListener)
                adStartedListener = { ignoreAdStartedUpdate(it as PlayerEvent.AdStarted) }
            }
            PlayerEventTopic.AD_FINISHED -> {
                player.off(adFinishedListener)
                adFinishedListener = { ignoreAdFinishedUpdate(it as PlayerEvent.AdFinished) }
            }
            PlayerEventTopic.AD_SKIPPED -> {
                player.off(adSkippedListener)
                adSkippedListener = { ignoreAdSkippedUpdate(it as PlayerEvent.AdSkipped) }
            }
            PlayerEventTopic.METADATA_PARSED -> {
                player.off(metadataParsedListener)
                metadataParsedListener = { ignoreMetadataParsedUpdate(it as SourceEvent.MetadataParsed) }
            }
            PlayerEventTopic.LOADING -> {
                player.off(stallStartedListener)
                stallStartedListener = { ignoreStallStartedUpdate(it as PlayerEvent.StallStarted) }
            }
            PlayerEventTopic.SEEKED -> {
                player.off(seekedListener)
                seekedListener = { ignoreSeekedUpdate(it as PlayerEvent.Seeked) }
            }
            PlayerEventTopic.PLAYBACK_FINISHED -> {
                player.off(playbackFinishedListener)
                playbackFinishedListener = { ignorePlaybackFinishedUpdate(it as PlayerEvent.PlaybackFinished) }
            }
            PlayerEventTopic.PLAYER_READY -> {
                player.off(readyListener)
                readyListener = { ignoreReadyUpdate(it as PlayerEvent.Ready) }
            }
            PlayerEventTopic.SUBTITLE_TRACKS_CHANGED -> {
                player.off(subtitleTracksChangedListener)
                subtitleTracksChangedListener = { ignoreSubtitleTracksUpdate(it as SourceEvent.SubtitleTracksChanged) }
            }
            PlayerEventTopic.AUDIO_TRACKS_CHANGED -> {
                player.off(audioTracksChangedListener)
                audioTracksChangedListener = { ignoreAudioTracksUpdate(it as SourceEvent.AudioTracksChanged) }
            }
            PlayerEventTopic.PLAYBACK_ERROR -> {
                // Detaching also nulls each error field. A second unsubscribe(PLAYBACK_ERROR) then
                // skips player.off entirely, and the next subscribe assigns fresh lambdas.
                playerErrorListener?.also {
                    player.off(it)
                    playerErrorListener = null
                }

                sourceErrorListener?.also {
                    player.off(it)
                    sourceErrorListener = null
                }
            }
        }
    }

    /**
     * Every forward method calls notifyEvent with the topic captured at subscribe time and passes
     * nothing from its event argument. The event parameter only fixes which concrete class the
     * listener lambda casts to.
     */
    private fun forwardPlay(
        notifyEvent: (PlayerEventTopic) -> Unit,
        eventTopic: PlayerEventTopic,
        it: PlayerEvent.Play
    ) {
        notifyEvent(eventTopic)
    }

    private fun forwardPaused(
        notifyEvent: (PlayerEventTopic) -> Unit,
        eventTopic: PlayerEventTopic,
        it: PlayerEvent.Paused
    ) {
        notifyEvent(eventTopic)
    }

    private fun forwardPlaying(
        notifyEvent: (PlayerEventTopic) -> Unit,
        eventTopic: PlayerEventTopic,
        it: PlayerEvent.Playing
    ) {
        notifyEvent(eventTopic)
    }

    private fun forwardStallStarted(
        notifyEvent: (PlayerEventTopic) -> Unit,
        eventTopic: PlayerEventTopic,
        it: PlayerEvent.StallStarted
    ) {
        notifyEvent(eventTopic)
    }

    /**
     * Reached for StallEnded under the PLAYING topic, so eventTopic here is PLAYING rather than a
     * stall-related topic.
     */
    private fun forwardStallEnded(
        notifyEvent: (PlayerEventTopic) -> Unit,
        eventTopic: PlayerEventTopic,
        it: PlayerEvent.StallEnded
    ) {
        notifyEvent(eventTopic)
    }

    private fun forwardSeek(
        notifyEvent: (PlayerEventTopic) -> Unit,
        eventTopic: PlayerEventTopic,
        it: PlayerEvent.Seek
    ) {
        notifyEvent(eventTopic)
    }

    /**
     * Reached through timeShiftListener under SEEK, so a time shift is forwarded as SEEK.
     */
    private fun forwardTimeShift(
        notifyEvent: (PlayerEventTopic) -> Unit,
        eventTopic: PlayerEventTopic,
        it: PlayerEvent.TimeShift
    ) {
        notifyEvent(eventTopic)
    }

    private fun forwardTimeShifted(
        notifyEvent: (PlayerEventTopic) -> Unit,
        eventTopic: PlayerEventTopic,
        it: PlayerEvent.TimeShifted
    ) {
        notifyEvent(eventTopic)
    }

    /**
     * Seeked is forwarded under its own SEEKED topic and is not fanned in with SEEK.
     */
    private fun forwardSeeked(
        notifyEvent: (PlayerEventTopic) -> Unit,
        eventTopic: PlayerEventTopic,
        it: PlayerEvent.Seeked
    ) {
        notifyEvent(eventTopic)
    }

    private fun forwardRenderFirstFrame(
        notifyEvent: (PlayerEventTopic) -> Unit,
        eventTopic: PlayerEventTopic,
        it: PlayerEvent.RenderFirstFrame
    ) {
        notifyEvent(eventTopic)
    }

    private fun forwardReady(
        notifyEvent: (PlayerEventTopic) -> Unit,
        eventTopic: PlayerEventTopic,
        it: PlayerEvent.Ready
    ) {
        notifyEvent(eventTopic)
    }

    private fun forwardPlaybackFinished(
        notifyEvent: (PlayerEventTopic) -> Unit,
        eventTopic: PlayerEventTopic,
        it: PlayerEvent.PlaybackFinished
    ) {
        notifyEvent(eventTopic)
    }

    private fun forwardAdBreakStarted(
        notifyEvent: (PlayerEventTopic) -> Unit,
        eventTopic: PlayerEventTopic,
        it: PlayerEvent.AdBreakStarted
    ) {
        notifyEvent(eventTopic)
    }

    private fun forwardAdBreakFinished(
        notifyEvent: (PlayerEventTopic) -> Unit,
        eventTopic: PlayerEventTopic,
        it: PlayerEvent.AdBreakFinished
    ) {
        notifyEvent(eventTopic)
    }

    private fun forwardAdStarted(
        notifyEvent: (PlayerEventTopic) -> Unit,
        eventTopic: PlayerEventTopic,
        it: PlayerEvent.AdStarted
    ) {
        notifyEvent(eventTopic)
    }

    private fun forwardAdFinished(
        notifyEvent: (PlayerEventTopic) -> Unit,
        eventTopic: PlayerEventTopic,
        it: PlayerEvent.AdFinished
    ) {
        notifyEvent(eventTopic)
    }

    private fun forwardAdSkipped(
        notifyEvent: (PlayerEventTopic) -> Unit,
        eventTopic: PlayerEventTopic,
        it: PlayerEvent.AdSkipped
    ) {
        notifyEvent(eventTopic)
    }

    private fun forwardMetadataParsed(
        notifyEvent: (PlayerEventTopic) -> Unit,
        eventTopic: PlayerEventTopic,
        it: SourceEvent.MetadataParsed
    ) {
        notifyEvent(eventTopic)
    }

    private fun forwardSubtitleTracksChanged(
        notifyEvent: (PlayerEventTopic) -> Unit,
        eventTopic: PlayerEventTopic,
        it: SourceEvent.SubtitleTracksChanged
    ) {
        notifyEvent(eventTopic)
    }

    private fun forwardAudioTracksChanged(
        notifyEvent: (PlayerEventTopic) -> Unit,
        eventTopic: PlayerEventTopic,
        it: SourceEvent.AudioTracksChanged
    ) {
        notifyEvent(eventTopic)
    }

    /**
     * Source errors and player errors (the next method) both forward PLAYBACK_ERROR, and neither
     * passes the error details on.
     */
    private fun forwardSourceError(
        notifyEvent: (PlayerEventTopic) -> Unit,
        eventTopic: PlayerEventTopic,
        it: SourceEvent.Error
    ) {
        notifyEvent(eventTopic)
    }

    private fun forwardPlayerError(
        notifyEvent: (PlayerEventTopic) -> Unit,
        eventTopic: PlayerEventTopic,
        it: PlayerEvent.Error
    ) {
        notifyEvent(eventTopic)
    }

    /**
     * TimeChanged fires repeatedly during playback, so while TIME_CHANGED stays subscribed, this
     * calls notifyEvent once for each such event.
     */
    private fun forwardTimeChanged(
        notifyEvent: (PlayerEventTopic) -> Unit,
        eventTopic: PlayerEventTopic,
        it: PlayerEvent.TimeChanged
    ) {
        notifyEvent(eventTopic)
    }

    /**
     * The ignore methods have empty bodies. The plain ones back the listener fields before any
     * subscribe, and the Update ones back them after unsubscribe, so a non-error field whose topic
     * has been detached holds a lambda that never reaches notifyEvent.
     */
    private fun ignorePlay(it: PlayerEvent.Play) {}

    private fun ignorePlayUpdate(it: PlayerEvent.Play) {}

    private fun ignorePaused(it: PlayerEvent.Paused) {}

    private fun ignorePausedUpdate(it: PlayerEvent.Paused) {}

    private fun ignorePlaying(it: PlayerEvent.Playing) {}

    private fun ignorePlayingUpdate(it: PlayerEvent.Playing) {}

    private fun ignoreStallStarted(it: PlayerEvent.StallStarted) {}

    private fun ignoreStallStartedUpdate(it: PlayerEvent.StallStarted) {}

    private fun ignoreStallEnded(it: PlayerEvent.StallEnded) {}

    private fun ignoreStallEndedUpdate(it: PlayerEvent.StallEnded) {}

    private fun ignoreRenderFirstFrame(it: PlayerEvent.RenderFirstFrame) {}

    private fun ignoreRenderFirstFrameUpdate(it: PlayerEvent.RenderFirstFrame) {}

    private fun ignoreReady(it: PlayerEvent.Ready) {}

    private fun ignoreReadyUpdate(it: PlayerEvent.Ready) {}

    private fun ignoreSeek(it: PlayerEvent.Seek) {}

    private fun ignoreSeekUpdate(it: PlayerEvent.Seek) {}

    private fun ignoreTimeShift(it: PlayerEvent.TimeShift) {}

    private fun ignoreTimeShiftUpdate(it: PlayerEvent.TimeShift) {}

    private fun ignoreTimeShifted(it: PlayerEvent.TimeShifted) {}

    private fun ignoreTimeShiftedUpdate(it: PlayerEvent.TimeShifted) {}

    private fun ignoreSeeked(it: PlayerEvent.Seeked) {}

    private fun ignoreSeekedUpdate(it: PlayerEvent.Seeked) {}

    private fun ignorePlaybackFinished(it: PlayerEvent.PlaybackFinished) {}

    private fun ignorePlaybackFinishedUpdate(it: PlayerEvent.PlaybackFinished) {}

    /**
     * The source-event no-ops take SourceEvent types, so the cast in the matching field lambda
     * checks against the same class the listener is attached for.
     */
    private fun ignoreSubtitleTracksChanged(it: SourceEvent.SubtitleTracksChanged) {}

    private fun ignoreSubtitleTracksUpdate(it: SourceEvent.SubtitleTracksChanged) {}

    private fun ignoreAudioTracksChanged(it: SourceEvent.AudioTracksChanged) {}

    private fun ignoreAudioTracksUpdate(it: SourceEvent.AudioTracksChanged) {}

    private fun ignoreAdBreakStarted(it: PlayerEvent.AdBreakStarted) {}

    private fun ignoreAdBreakStartedUpdate(it: PlayerEvent.AdBreakStarted) {}

    private fun ignoreAdBreakFinished(it: PlayerEvent.AdBreakFinished) {}

    private fun ignoreAdBreakFinishedUpdate(it: PlayerEvent.AdBreakFinished) {}

    private fun ignoreAdStarted(it: PlayerEvent.AdStarted) {}

    private fun ignoreAdStartedUpdate(it: PlayerEvent.AdStarted) {}

    private fun ignoreAdFinished(it: PlayerEvent.AdFinished) {}

    private fun ignoreAdFinishedUpdate(it: PlayerEvent.AdFinished) {}

    private fun ignoreAdSkipped(it: PlayerEvent.AdSkipped) {}

    private fun ignoreAdSkippedUpdate(it: PlayerEvent.AdSkipped) {}

    private fun ignoreMetadataParsed(it: SourceEvent.MetadataParsed) {}

    private fun ignoreMetadataParsedUpdate(it: SourceEvent.MetadataParsed) {}

    /**
     * Like the rest, the TimeChanged no-ops return Unit and touch no state; only the field lambdas
     * that call them perform the cast.
     */
    private fun ignoreTimeChanged(it: PlayerEvent.TimeChanged) {}

    private fun ignoreTimeChangedUpdate(it: PlayerEvent.TimeChanged) {}
}
