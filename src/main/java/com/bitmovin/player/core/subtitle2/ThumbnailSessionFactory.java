/*
 * Dagger factory that creates a new SubtitleController on each get(), from a SourceStore2, an
 * EventEmitter4, a BitmovinTrackSelector and a ScopeProvider. The four providers are read in that
 * order every time get() runs, so each controller receives whatever instances the providers return
 * at that moment.
 */
package com.bitmovin.player.core.subtitle2;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.events.EventEmitter4;
import com.bitmovin.player.core.state.SourceStore2;
import com.bitmovin.player.core.trackselection.BitmovinTrackSelector;

public final class ThumbnailSessionFactory implements dagger.internal.Factory
{
    private final javax.inject.Provider sourceProvider;
    /**
     * As fixed by the casts in get(), settingsProvider yields the EventEmitter4 and trackProvider
     * the BitmovinTrackSelector; the constructor only stores them.
     */
    private final javax.inject.Provider settingsProvider;
    private final javax.inject.Provider trackProvider;
    private final javax.inject.Provider scopeProvider;

    public ThumbnailSessionFactory(javax.inject.Provider sourceProvider, javax.inject.Provider settingsProvider, javax.inject.Provider trackProvider, javax.inject.Provider scopeProvider) {
        this.sourceProvider = sourceProvider;
        this.settingsProvider = settingsProvider;
        this.trackProvider = trackProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public SubtitleController get() {
        // A provider returning another type makes its cast throw ClassCastException here, before
        // any controller is built.
        return create((SourceStore2) this.sourceProvider.get(), (EventEmitter4) this.settingsProvider.get(), (BitmovinTrackSelector) this.trackProvider.get(), (ScopeProvider) this.scopeProvider.get());
    }

    public static ThumbnailSessionFactory create(javax.inject.Provider sourceProvider, javax.inject.Provider settingsProvider, javax.inject.Provider trackProvider, javax.inject.Provider scopeProvider) {
        return new ThumbnailSessionFactory(sourceProvider, settingsProvider, trackProvider, scopeProvider);
    }

    /**
     * Construction without providers; get() delegates here, keeping the argument order in one
     * place.
     */
    public static SubtitleController create(SourceStore2 store, EventEmitter4 eventEmitter, BitmovinTrackSelector trackSelector, ScopeProvider scopeProvider) {
        return new SubtitleController(store, eventEmitter, trackSelector, scopeProvider);
    }
}
