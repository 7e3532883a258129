/*
 * Disposable contract for media sources: preparing them with or without a V_2 timeline, releasing
 * them, and receiving created periods and track selections keyed by an Object, plus stream keys.
 */
package com.bitmovin.player.core.source;

import M0.V_2;

import com.bitmovin.player.base.internal.Disposable;

import java.util.List;

public interface MediaSourceManager extends Disposable {
    void onPeriodCreated(Object key, androidx.media3.exoplayer.source.B_2 period);

    void prepareSource(androidx.media3.exoplayer.source.E_2 mediaSource);

    void prepareSourceWithTimeline(androidx.media3.exoplayer.source.E_2 mediaSource, V_2 timeline);

    void releaseSource(androidx.media3.exoplayer.source.E_2 mediaSource);

    void reset();

    void selectTracks2(Object key, androidx.media3.exoplayer.trackselection.z_2[] selections);

    void setStreamKeys(List list);
}
