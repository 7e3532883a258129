/*
 * Maps each PlayerSource to the DataSourceFactoryHolder that the MediaSourceFactories methods take
 * as input.
 */
package com.bitmovin.player.core.cache;

import com.bitmovin.player.core.playback.PlayerSource;

public interface SourceFactoryProvider {
    DataSourceFactoryHolder createSourceFactory(PlayerSource playerSource);
}
