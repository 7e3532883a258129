/*
 * Disposable listener given the previous and next source entry on a track change.
 */
package com.bitmovin.player.core.di;

import com.bitmovin.player.base.internal.Disposable;
import com.bitmovin.player.core.playback.SourceEntry;

public interface PlaylistEventListener extends Disposable {
    void onTrackChanged(SourceEntry fromEntry, SourceEntry toEntry);
}
