/*
 * Bridges a Bitmovin Player's typed event callbacks onto the app's PlayerEventTopic values for a
 * PlayerEventSubscriber caller. subscribe builds one lambda per event type that forwards only the
 * topic to notifyEvent, stores it in a mutable field and registers it with player.on. unsubscribe
 * passes that same stored lambda to player.off and then resets the field to an empty lambda. The
 * fields are the only state the two methods share, so a topic must be subscribed before its
 * unsubscribe can remove a registered listener. PLAYING is fed by two player events rather than
 * one.
 */
package com.quanerex.android.mplay_tv.app.player.event.bitmovin

import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import eventsubscriber.PlayerEventSubscriber

/**
 * Holds one listener slot per Bitmovin event type; the player is supplied from outside, and this
 * class only adds listeners to it and removes them.
 */
class BitmovinPlayerSubscriber constructor( val player: Player ) : PlayerEventSubscriber {

    /**
     * Every slot starts as an empty lambda, so it is never null. The real handler is assigned in
     * subscribe, and the reference kept here is what unsubscribe later hands to player.off.
     */
    var playingListener: (PlayerEvent.Playing) -> Unit = {}
    var playListener: (PlayerEvent.Play) -> Unit = {}
    var pausedListener: (PlayerEvent.Paused) -> Unit = {}
    var timeChangedListener: (PlayerEvent.TimeChanged) -> Unit = {}
    var renderFirstFrameListener: (PlayerEvent.RenderFirstFrame) -> Unit = {}
    var seekListener: (PlayerEvent.Seek) -> Unit = {}
    var seekedListener: (PlayerEvent.Seeked) -> Unit = {}
    /**
     * Backs the SHIFTED topic and is registered for the TimeShifted event.
     */
    var shiftedListener: (PlayerEvent.TimeShifted) -> Unit = {}
    var adBreakStartedListener: (PlayerEvent.AdBreakStarted) -> Unit = {}
    var adBreakFinishedListener: (PlayerEvent.AdBreakFinished) -> Unit = {}
    var adStartedListener: (PlayerEvent.AdStarted) -> Unit = {}
    var adFinishedListener: (PlayerEvent.AdFinished) -> Unit = {}
    var adSkippedListener: (PlayerEvent.AdSkipped) -> Unit = {}
    var metadataParsedListener: (SourceEvent.MetadataParsed) -> Unit = {}
    /**
     * Has no topic of its own: it is fed by the LOADING topic, so a stall start is reported to
     * callers as LOADING.
     */
    var stallStartedListener: (PlayerEvent.StallStarted) -> Unit = {}
    /**
     * Shares the PLAYING topic with playingListener, and the two are always set and cleared
     * together.
     */
    var stallEndedListener: (PlayerEvent.StallEnded) -> Unit = {}
    var playbackFinishedListener: (PlayerEvent.PlaybackFinished) -> Unit = {}
    var playerReadyListener: (PlayerEvent.Ready) -> Unit = {}

    /**
     * Removes the listener or listeners behind one topic, then replaces each stored reference with
     * a new empty lambda, so a later subscribe starts from an empty slot. Topics without a branch
     * fall to the empty else and nothing happens.
     */
    override fun unsubscribe(topic: PlayerEventTopic) {
        when(topic){
            PlayerEventTopic.PLAY -> {
                // off must receive the very lambda that was passed to on, which is why the field
                // is reset only after this call.
                player.off(playListener)
                playListener = {}
            }
            PlayerEventTopic.PLAYING -> {
                // subscribe registered PLAYING for two event types, so both must be removed to
                // stop every PLAYING notification.
                player.off(playingListener)
                player.off(stallEndedListener)
                playingListener = {}
                stallEndedListener = {}
            }
            PlayerEventTopic.PAUSED -> {
                player.off(pausedListener)
                pausedListener = {}
            }
            PlayerEventTopic.TIME_CHANGED -> {
                player.off(timeChangedListener)
                timeChangedListener = {}
            }
            PlayerEventTopic.RENDER_FIRST_FRAME -> {
                player.off(renderFirstFrameListener)
                renderFirstFrameListener = {}
            }
            PlayerEventTopic.SEEK -> {
                player.off(seekListener)
                seekListener = {}
            }
            PlayerEventTopic.SHIFTED -> {
                player.off(shiftedListener)
                shiftedListener = {}
            }
            PlayerEventTopic.AD_BREAK_STARTED -> {
                player.off(adBreakStartedListener)
                adBreakStartedListener = {}
            }
            PlayerEventTopic.AD_BREAK_FINISHED -> {
                player.off(adBreakFinishedListener)
                adBreakFinishedListener = {}
            }
            PlayerEventTopic.AD_STARTED -> {
                player.off(adStartedListener)
                adStartedListener = {}
            }
            PlayerEventTopic.AD_FINISHED -> {
                player.off(adFinishedListener)
                adFinishedListener = {}
            }
            PlayerEventTopic.METADATA_PARSED ->{
                player.off(metadataParsedListener)
                metadataParsedListener = {}
            }
            // LOADING maps to the stall-started event, mirroring the LOADING branch of subscribe.
            PlayerEventTopic.LOADING -> {
                player.off(stallStartedListener)
                stallStartedListener = {}
            }
            PlayerEventTopic.SEEKED -> {
                player.off(seekedListener)
                seekedListener = {}
            }
            PlayerEventTopic.PLAYBACK_FINISHED -> {
                player.off(playbackFinishedListener)
                playbackFinishedListener = {}
            }
            PlayerEventTopic.PLAYER_READY -> {
                player.off(playerReadyListener)
                playerReadyListener = {}
            }
            PlayerEventTopic.AD_SKIPPED -> {
                player.off(adSkippedListener)
                adSkippedListener = {}
            }
            else -> {}
        }
    }

    /**
     * Wraps notifyEvent in a lambda for the requested topic, keeps it in the matching field and
     * registers it for the Bitmovin event class. The event object itself is dropped, so callers
     * learn only which topic fired. Topics without a branch are ignored by the else.
     */
    override fun subscribe(topic: PlayerEventTopic, notifyEvent: (PlayerEventTopic) -> Unit) {

        when (topic) {
            PlayerEventTopic.PLAY -> {
                // The lambda captures topic and notifyEvent, so each call reports this exact
                // topic; for example, a Play event leads to notifyEvent(PLAY).
                playListener = {
                    notifyEvent(topic)
                }
                player.on(PlayerEvent.Play::class , playListener)
            }
            // Two separate lambdas are made so that each event type has its own handle for
            // player.off.
            PlayerEventTopic.PLAYING -> {
                playingListener = {
                    notifyEvent(topic)
                }
                stallEndedListener = {
                    notifyEvent(topic)
                }
                // A stall ending is also reported as PLAYING. For example, StallStarted gives
                // notifyEvent(LOADING), and the following StallEnded gives notifyEvent(PLAYING),
                // just as the Playing event does.
                player.on(PlayerEvent.StallEnded::class , stallEndedListener)
                player.on(PlayerEvent.Playing::class , playingListener)
            }
            PlayerEventTopic.PAUSED -> {
                pausedListener = {
                    notifyEvent(topic)
                }
                player.on(PlayerEvent.Paused::class , pausedListener)
            }
            PlayerEventTopic.TIME_CHANGED -> {
                timeChangedListener = {
                    notifyEvent(topic)
                }
                player.on(PlayerEvent.TimeChanged::class , timeChangedListener)
            }
            PlayerEventTopic.RENDER_FIRST_FRAME -> {
                renderFirstFrameListener = {
                    notifyEvent(topic)
                }
                player.on(PlayerEvent.RenderFirstFrame::class, renderFirstFrameListener)
            }
            PlayerEventTopic.SEEK -> {
                seekListener = {
                    notifyEvent(topic)
                }
                player.on(PlayerEvent.Seek::class , seekListener)
            }
            PlayerEventTopic.SHIFTED -> {
                shiftedListener = {
                    notifyEvent(topic)
                }
                player.on(PlayerEvent.TimeShifted::class , shiftedListener)
            }
            PlayerEventTopic.AD_BREAK_STARTED -> {
                adBreakStartedListener = {
                    notifyEvent(topic)
                }
                player.on(PlayerEvent.AdBreakStarted::class , adBreakStartedListener)
            }
            PlayerEventTopic.AD_BREAK_FINISHED -> {
                adBreakFinishedListener = {
                    notifyEvent(topic)
                }
                player.on(PlayerEvent.AdBreakFinished::class , adBreakFinishedListener)
            }
            PlayerEventTopic.AD_STARTED -> {
                adStartedListener = {
                    notifyEvent(topic)
                }
                player.on(PlayerEvent.AdStarted::class , adStartedListener)
            }
            PlayerEventTopic.AD_FINISHED -> {
                adFinishedListener = {
                    notifyEvent(topic)
                }
                player.on(PlayerEvent.AdFinished::class , adFinishedListener)
            }
            // Unlike every other branch, this one listens for a SourceEvent rather than a
            // PlayerEvent.
            PlayerEventTopic.METADATA_PARSED ->{
                metadataParsedListener = {
                    notifyEvent(topic)
                }
                player.on(SourceEvent.MetadataParsed::class , metadataParsedListener)
            }
            PlayerEventTopic.LOADING -> {
                stallStartedListener = {
                    notifyEvent(topic)
                }
                player.on(PlayerEvent.StallStarted::class , stallStartedListener)
            }
            // SEEK and SEEKED are kept apart: the Seek and Seeked events each have their own topic
            // and slot, so a caller can subscribe to one without the other.
            PlayerEventTopic.SEEKED -> {
                seekedListener = {
                    notifyEvent(topic)
                }
                player.on(PlayerEvent.Seeked::class, seekedListener)
            }
            PlayerEventTopic.PLAYBACK_FINISHED -> {
                playbackFinishedListener = {
                    notifyEvent(topic)
                }

                player.on(PlayerEvent.PlaybackFinished::class, playbackFinishedListener)
            }
            // PLAYER_READY is tied to the Ready event, and its slot is cleared by the matching
            // branch of unsubscribe.
            PlayerEventTopic.PLAYER_READY -> {
                playerReadyListener = {
                    notifyEvent(topic)
                }
                player.on(PlayerEvent.Ready::class, playerReadyListener)
            }
            // Each of the seventeen topics handled here has a matching branch in unsubscribe, so
            // any subscription made here can be removed by topic.
            PlayerEventTopic.AD_SKIPPED -> {
                adSkippedListener = {
                    notifyEvent(topic)
                }
                player.on(PlayerEvent.AdSkipped::class, adSkippedListener)
            }
            else -> {}
        }
    }
}
