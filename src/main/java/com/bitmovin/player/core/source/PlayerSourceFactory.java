/*
 * Provider that assembles a SourceDrmSessionProvider from six lazily resolved dependencies: the
 * source id, player config, player store, source list, DRM session manager factory and event
 * emitter. The constructor only stores the QG.a_2 handles. get() resolves all six and delegates to
 * newInstance, which calls the constructor directly.
 */
package com.bitmovin.player.core.source;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.drm.DrmSessionManagerFactory;
import com.bitmovin.player.core.events.EventEmitter4;
import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.core.state.PlayerStore;

public final class PlayerSourceFactory implements kF.b_2 {
    /**
     * Resolved to a String in get().
     */
    private final QG.a_2 sourceId;
    private final QG.a_2 playerConfig;
    private final QG.a_2 playerStore;
    private final QG.a_2 sourceList;
    private final QG.a_2 drmSessionManagerFactory;
    private final QG.a_2 eventEmitter;

    public PlayerSourceFactory(QG.a_2 sourceId, QG.a_2 playerConfig, QG.a_2 playerStore, QG.a_2 sourceList, QG.a_2 drmSessionManagerFactory, QG.a_2 eventEmitter) {
        this.sourceId = sourceId;
        this.playerConfig = playerConfig;
        this.playerStore = playerStore;
        this.sourceList = sourceList;
        this.drmSessionManagerFactory = drmSessionManagerFactory;
        this.eventEmitter = eventEmitter;
    }

    @Override
    public SourceDrmSessionProvider get() {
        // Resolution follows the argument order; a handle of the wrong type throws
        // ClassCastException, and each call builds a fresh SourceDrmSessionProvider.
        return newInstance((String) this.sourceId.get(), (PlayerConfig) this.playerConfig.get(), (PlayerStore) this.playerStore.get(), (SourceList) this.sourceList.get(), (DrmSessionManagerFactory) this.drmSessionManagerFactory.get(), (EventEmitter4) this.eventEmitter.get());
    }

    /**
     * Positional: handles swapped between differently typed slots still compile but fail at the
     * casts in get().
     */
    public static PlayerSourceFactory create(QG.a_2 sourceId, QG.a_2 playerConfig, QG.a_2 playerStore, QG.a_2 sourceList, QG.a_2 drmSessionManagerFactory, QG.a_2 eventEmitter) {
        return new PlayerSourceFactory(sourceId, playerConfig, playerStore, sourceList, drmSessionManagerFactory, eventEmitter);
    }

    public static SourceDrmSessionProvider newInstance(String sourceId, PlayerConfig playerConfig, PlayerStore playerStore, SourceList sourceList, DrmSessionManagerFactory drmSessionManagerFactory, EventEmitter4 eventEmitter) {
        return new SourceDrmSessionProvider(sourceId, playerConfig, playerStore, sourceList, drmSessionManagerFactory, eventEmitter);
    }
}
