package player.events;

import app.callback.UnaryFunction;

import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic;

/**
 * Unsubscribe takes only the topic, so it drops whatever callback is registered for it.
 */
public interface PlayerEventBus {
    void subscribe(PlayerEventTopic topic, UnaryFunction callback);
    void unsubscribe(PlayerEventTopic topic);
}
