/*
 * A single no-argument callback that implementers receive for a player event.
 */
package com.quanerex.android.advertising.adn.presentation.player;

public interface PlayerCallback {
    void onPlayerEvent();
}
