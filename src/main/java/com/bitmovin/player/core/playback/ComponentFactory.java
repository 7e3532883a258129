/*
 * Builds PlaybackSourceProvider objects: get() reads a PlayerStore from sourceProvider and a
 * SourceQueue from settingsProvider, then passes both to newInstance, which calls the constructor
 * directly. create only wraps the two holders in a new factory.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.core.state.PlayerStore;

public final class ComponentFactory implements kF.b_2 {
    private final QG.a_2 sourceProvider;
    private final QG.a_2 settingsProvider;

    public ComponentFactory(QG.a_2 sourceProvider, QG.a_2 settingsProvider) {
        this.sourceProvider = sourceProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public PlaybackSourceProvider get() {
        // Both values are fetched on every call, and a new PlaybackSourceProvider is returned each
        // time. A value of another type fails its cast with ClassCastException.
        return newInstance((PlayerStore) this.sourceProvider.get(), (SourceQueue) this.settingsProvider.get());
    }

    public static ComponentFactory create(QG.a_2 sourceProvider, QG.a_2 settingsProvider) {
        return new ComponentFactory(sourceProvider, settingsProvider);
    }

    public static PlaybackSourceProvider newInstance(PlayerStore sourceProvider, SourceQueue settingsProvider) {
        return new PlaybackSourceProvider(sourceProvider, settingsProvider);
    }
}
