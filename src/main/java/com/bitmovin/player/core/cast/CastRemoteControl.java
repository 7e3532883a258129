/*
 * RemoteControlApi extended with one extra connection check, isConnected2.
 */
package com.bitmovin.player.core.cast;

import com.bitmovin.player.api.casting.RemoteControlApi;

public interface CastRemoteControl extends RemoteControlApi {

    boolean isConnected2();
}
