/*
 * Assembles a DownloadQualityListener from a source id string, a SourceStore2 and an
 * EventEmitter4. Each value comes from its own provider at get() time and is passed to the static
 * create overload, which builds a new listener per call.
 */
package com.bitmovin.player.core.quality;

import com.bitmovin.player.core.events.EventEmitter4;
import com.bitmovin.player.core.state.SourceStore2;

public final class AudioTrackFactory implements kF.b_2 {
    private final QG.a_2 eventEmitter;
    private final QG.a_2 sourceId;
    private final QG.a_2 sourceStore;

    /**
     * Argument order matters and differs from field declaration order: the first provider must
     * supply the source id, the second the SourceStore2, the third the EventEmitter4.
     */
    public AudioTrackFactory(QG.a_2 provider, QG.a_2 provider2, QG.a_2 provider3) {
        this.sourceId = provider;
        this.sourceStore = provider2;
        this.eventEmitter = provider3;
    }

    @Override
    public DownloadQualityListener get() {
        // The provider results are cast without checks, so a provider wired to the wrong type
        // fails here with a ClassCastException.
        return create((String) this.sourceId.get(), (SourceStore2) this.sourceStore.get(), (EventEmitter4) this.eventEmitter.get());
    }

    public static AudioTrackFactory create(QG.a_2 provider, QG.a_2 provider2, QG.a_2 provider3) {
        return new AudioTrackFactory(provider, provider2, provider3);
    }

    public static DownloadQualityListener create(String str, SourceStore2 sourceStore2, EventEmitter4 eventEmitter4) {
        return new DownloadQualityListener(str, sourceStore2, eventEmitter4);
    }
}
