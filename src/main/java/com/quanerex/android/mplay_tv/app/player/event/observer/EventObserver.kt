/*
 * Fans player events out to per-topic lists of actions. When a topic gets its first action,
 * notifyEvent is registered with the player view. The returned PlayerCallback removes that action,
 * and once the list is empty it calls sendPlayerEvent for the topic.
 */
package com.quanerex.android.mplay_tv.app.player.event.observer

import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import com.quanerex.android.mplay_tv.app.player.playback.view.IPlayerView
import player.events.PlayerCallback

class EventObserver(
    private val playerView: IPlayerView
) {
    private val subscribers = mutableMapOf<PlayerEventTopic, MutableList<() -> Unit>>()

    fun notifyEvent(topic: PlayerEventTopic) {
        // Iterates over a copy, so an action can subscribe or dismiss during dispatch without
        // changing the list being looped over.
        subscribers[topic]?.toList()?.forEach { it() }
    }

    fun subscribe(topic: PlayerEventTopic, action: () -> Unit): PlayerCallback {
        val list = subscribers.getOrPut(topic) { mutableListOf() }
        list.add(action)
        // A size of 1 means the list was empty before. Registration therefore happens again
        // whenever a list refills from empty.
        if (list.size == 1) {
            playerView.subscribeToEvent(topic, this::notifyEvent)
        }
        return object : PlayerCallback {
            override fun onDismissed() {
                list.remove(action)
                if (list.isEmpty()) {
                    playerView.sendPlayerEvent(topic)
                }
            }
        }
    }
}
