/*
 * Disposable registry that is handed player sources to add listeners for.
 */
package com.bitmovin.player.core.cast;

import com.bitmovin.player.base.internal.Disposable;
import com.bitmovin.player.core.playback.PlayerSource;

public interface TrackListenerRegistry extends Disposable {
    void addListener(PlayerSource source);
}
