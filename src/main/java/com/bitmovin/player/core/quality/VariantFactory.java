/*
 * Builds an AudioTrackSelectionHandler from a source id, a SourceStore2 and a SourceConverter.
 * get() resolves them from providers and passes them to the static overload, which creates a new
 * handler each time.
 */
package com.bitmovin.player.core.quality;

import com.bitmovin.player.core.audiotrack.SourceConverter;
import com.bitmovin.player.core.state.SourceStore2;

public final class VariantFactory implements kF.b_2 {
    private final QG.a_2 sourceConverter;
    private final QG.a_2 sourceId;
    private final QG.a_2 sourceStore;

    /**
     * Positional contract: id first, then SourceStore2, then SourceConverter, which differs from
     * the alphabetical field declaration order.
     */
    public VariantFactory(QG.a_2 provider, QG.a_2 provider2, QG.a_2 provider3) {
        this.sourceId = provider;
        this.sourceStore = provider2;
        this.sourceConverter = provider3;
    }

    @Override
    public AudioTrackSelectionHandler get() {
        return create((String) this.sourceId.get(), (SourceStore2) this.sourceStore.get(), (SourceConverter) this.sourceConverter.get());
    }

    public static VariantFactory create(QG.a_2 provider, QG.a_2 provider2, QG.a_2 provider3) {
        return new VariantFactory(provider, provider2, provider3);
    }

    public static AudioTrackSelectionHandler create(String str, SourceStore2 sourceStore2, SourceConverter sourceConverter2) {
        return new AudioTrackSelectionHandler(str, sourceStore2, sourceConverter2);
    }
}
