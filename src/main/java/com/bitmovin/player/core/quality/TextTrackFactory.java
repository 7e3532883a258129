/*
 * Creates a TrackSelectionController from a source id and a SourceStore2. Both are taken from
 * providers in constructor order: id first, store second.
 */
package com.bitmovin.player.core.quality;

import com.bitmovin.player.core.state.SourceStore2;

public final class TextTrackFactory implements kF.b_2 {
    private final QG.a_2 sourceId;
    private final QG.a_2 sourceStore;

    public TextTrackFactory(QG.a_2 provider, QG.a_2 provider2) {
        this.sourceId = provider;
        this.sourceStore = provider2;
    }

    @Override
    public TrackSelectionController get() {
        // A new controller is built on every get(), so callers that need one shared instance must
        // cache it themselves.
        return create((String) this.sourceId.get(), (SourceStore2) this.sourceStore.get());
    }

    public static TextTrackFactory create(QG.a_2 provider, QG.a_2 provider2) {
        return new TextTrackFactory(provider, provider2);
    }

    public static TrackSelectionController create(String str, SourceStore2 sourceStore2) {
        return new TrackSelectionController(str, sourceStore2);
    }
}
