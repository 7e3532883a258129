/*
 * Declares an abstract class with no members; extending it adds no state or behaviour.
 */
package com.quanerex.android.mplay_tv.app.player.playback.configurator.bitmovin.network;

public abstract class BitmovinNetworkConfig {
}
