/*
 * Queue of player sources that is also Disposable. Sources can be appended, inserted at an index
 * or added from a PlaylistSource config, and the queued ones can be listed.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.base.internal.Disposable;
import com.bitmovin.player.core.injection.PlaylistSource;

import java.util.List;

public interface SourceQueue extends Disposable {
    void addSource(PlayerSource playerSource);

    void addSourceAt(PlayerSource playerSource, int index);

    void addSourceConfig(PlaylistSource sourceConfig);

    List<PlayerSource> getQueuedSources();
}
