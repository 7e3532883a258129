/*
 * Builds AudioQualityTracker objects from three stored suppliers: an ID string, a SourceStore2 and
 * a ScopeProvider. get() reads all three and passes them to newInstance, so each call returns a
 * new tracker.
 */
package com.bitmovin.player.core.audio;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.state.SourceStore2;

public final class ScopedSourceFactory implements kF.b_2 {
    private final QG.a_2 settingsProvider;
    private final QG.a_2 idProvider;
    private final QG.a_2 scopeProvider;

    /**
     * Parameters arrive as ID, settings and scope, the same order get() uses for the
     * AudioQualityTracker constructor.
     */
    public ScopedSourceFactory(QG.a_2 idProvider, QG.a_2 settingsProvider, QG.a_2 scopeProvider) {
        this.idProvider = idProvider;
        this.settingsProvider = settingsProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public AudioQualityTracker get() {
        return newInstance((String) this.idProvider.get(), (SourceStore2) this.settingsProvider.get(), (ScopeProvider) this.scopeProvider.get());
    }

    public static ScopedSourceFactory create(QG.a_2 idProvider, QG.a_2 settingsProvider, QG.a_2 scopeProvider) {
        return new ScopedSourceFactory(idProvider, settingsProvider, scopeProvider);
    }

    public static AudioQualityTracker newInstance(String id, SourceStore2 tracker, ScopeProvider scopeProvider) {
        return new AudioQualityTracker(id, tracker, scopeProvider);
    }
}
