/*
 * Registers one callback for PLAYBACK_FINISHED through the optional subscriber function; when that
 * topic is published, the listener gets onFinalize and then onStopped.
 */
package com.quanerex.android.mplay_tv.app.player.ui.handler

import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import listeners.FinalizationListener as PlaybackListener
import player.events.PlayerCallback as Subscription

/**
 * Subscribes to the playback finished topic and notifies the listener when it is published.
 */
class PlaybackFinalizationHandler(
    topicSubscriber: ((PlayerEventTopic, () -> Unit) -> Subscription)?,
    listener: PlaybackListener
) {
    private val playbackListener = listener
    private var subscription: Subscription? = null

    init {
        // With a null subscriber nothing is registered, subscription stays null and the listener
        // is never called.
        subscription = topicSubscriber
            ?.invoke(PlayerEventTopic.PLAYBACK_FINISHED) {
                playbackListener.onFinalize()
                playbackListener.onStopped()
            }
    }
}
