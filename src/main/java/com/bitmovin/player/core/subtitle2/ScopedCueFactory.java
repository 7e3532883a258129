/*
 * Dagger factory that builds a fresh SubtitleTrackSync on each get(), from a ScopeProvider, a
 * SourceStore2 and an EventEmitter4.
 */
package com.bitmovin.player.core.subtitle2;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.events.EventEmitter4;
import com.bitmovin.player.core.state.SourceStore2;

public final class ScopedCueFactory implements dagger.internal.Factory
{
    private final javax.inject.Provider scopeProvider;
    /**
     * As fixed by the casts in get(), trackProvider supplies the SourceStore2 and cueProvider the
     * EventEmitter4; none is queried before get().
     */
    private final javax.inject.Provider trackProvider;
    private final javax.inject.Provider cueProvider;

    public ScopedCueFactory(javax.inject.Provider scopeProvider, javax.inject.Provider trackProvider, javax.inject.Provider cueProvider) {
        this.scopeProvider = scopeProvider;
        this.trackProvider = trackProvider;
        this.cueProvider = cueProvider;
    }

    @Override
    public SubtitleTrackSync get() {
        // The casts tie each provider to one type; a mismatch throws ClassCastException at get()
        // time.
        return create((ScopeProvider) this.scopeProvider.get(), (SourceStore2) this.trackProvider.get(), (EventEmitter4) this.cueProvider.get());
    }

    public static ScopedCueFactory create(javax.inject.Provider scopeProvider, javax.inject.Provider trackProvider, javax.inject.Provider cueProvider) {
        return new ScopedCueFactory(scopeProvider, trackProvider, cueProvider);
    }

    /**
     * Direct construction path; get() delegates here, so the argument order lives in one place.
     */
    public static SubtitleTrackSync create(ScopeProvider scopeProvider, SourceStore2 trackProvider, EventEmitter4 cueProvider) {
        return new SubtitleTrackSync(scopeProvider, trackProvider, cueProvider);
    }
}
