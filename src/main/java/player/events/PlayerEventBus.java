/*
 * Declares how to subscribe a Kotlin function to a PlayerEventTopic and how to unsubscribe by
 * topic alone.
 */
package player.events;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic;

public interface PlayerEventBus {
    void subscribe(PlayerEventTopic topic, Function1<? super PlayerEventTopic, Unit> callback);
    void unsubscribe(PlayerEventTopic topic);
}
