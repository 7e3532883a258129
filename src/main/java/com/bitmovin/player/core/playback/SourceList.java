/*
 * Read-only lookup over player sources: the full list, one by id or by URL, the current one and
 * the next.
 */
package com.bitmovin.player.core.playback;

import java.util.List;

public interface SourceList {
    List<PlayerSource> getSources();

    PlayerSource getSourceById(String id);

    PlayerSource getSourceByUrl(String url);

    PlayerSource getCurrentSource();

    PlayerSource getNextSource();
}
