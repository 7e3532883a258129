/*
 * Builds a PeriodTrackHandler from six collaborators: a source id, a SourceStore2, a TrackFilter,
 * an ItemMapper, a ParamMapper and an EventEmitter4. get() resolves each from its provider and
 * passes them, in constructor order, to the static overload, which creates a new handler per call.
 * Wiring must follow argument position, because fields are declared alphabetically while the
 * constructor assigns them in a different order.
 */
package com.bitmovin.player.core.quality;

import com.bitmovin.player.core.audiotrack.ParamMapper;
import com.bitmovin.player.core.events.EventEmitter4;
import com.bitmovin.player.core.quality2.TrackFilter;
import com.bitmovin.player.core.state.SourceStore2;
import com.bitmovin.player.core.subtitle2.ItemMapper;

public final class ManifestFactory implements kF.b_2 {
    private final QG.a_2 eventEmitter;
    private final QG.a_2 itemMapper;
    private final QG.a_2 paramMapper;
    private final QG.a_2 sourceId;
    private final QG.a_2 sourceStore;
    private final QG.a_2 trackFilter;

    /**
     * Positional contract: provider is the source id, provider2 the SourceStore2, provider3 the
     * TrackFilter, provider4 the ItemMapper, provider5 the ParamMapper and provider6 the
     * EventEmitter4.
     */
    public ManifestFactory(QG.a_2 provider, QG.a_2 provider2, QG.a_2 provider3, QG.a_2 provider4, QG.a_2 provider5, QG.a_2 provider6) {
        this.sourceId = provider;
        this.sourceStore = provider2;
        this.trackFilter = provider3;
        this.itemMapper = provider4;
        this.paramMapper = provider5;
        this.eventEmitter = provider6;
    }

    @Override
    public PeriodTrackHandler get() {
        // Every provider is queried on each get(), so each handler receives whatever the providers
        // return at that moment. A mistyped binding fails here with ClassCastException.
        return create((String) this.sourceId.get(), (SourceStore2) this.sourceStore.get(), (TrackFilter) this.trackFilter.get(), (ItemMapper) this.itemMapper.get(), (ParamMapper) this.paramMapper.get(), (EventEmitter4) this.eventEmitter.get());
    }

    public static ManifestFactory create(QG.a_2 provider, QG.a_2 provider2, QG.a_2 provider3, QG.a_2 provider4, QG.a_2 provider5, QG.a_2 provider6) {
        return new ManifestFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static PeriodTrackHandler create(String str, SourceStore2 sourceStore2, TrackFilter trackFilter2, ItemMapper itemMapper2, ParamMapper paramMapper2, EventEmitter4 eventEmitter4) {
        return new PeriodTrackHandler(str, sourceStore2, trackFilter2, itemMapper2, paramMapper2, eventEmitter4);
    }
}
