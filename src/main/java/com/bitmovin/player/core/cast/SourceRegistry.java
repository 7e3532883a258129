/*
 * Contract for looking up player sources by index or by identity, checking emptiness, registering
 * a no-argument callback and being destroyed.
 */
package com.bitmovin.player.core.cast;

import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.core.playback.PlayerSource;

import app.callback.NullaryFunction;

public interface SourceRegistry {
    void destroy();

    PlayerSource getSource(int index);

    Integer indexOfSource(Source source);

    boolean isEmpty();

    void registerCallback(NullaryFunction function);
}
