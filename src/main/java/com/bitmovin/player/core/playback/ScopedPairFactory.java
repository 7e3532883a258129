/*
 * Dependency-injection factory that builds a PlaybackStateHandler from a scope provider, the
 * player store, an event emitter, two PlaybackController2 instances and a ResettableComponent.
 * get() resolves the six providers and hands them to the instance-taking create, which calls the
 * constructor in the same order.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.state.PlayerStore;
import com.bitmovin.player.core.playback2.ResettableComponent;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScopedPairFactory implements Factory {
    private final Provider eventEmitterProvider;
    /**
     * These are two providers of the same PlaybackController2 type, told apart only by position.
     * Swapping them compiles, passes the casts and silently changes which controller lands in each
     * constructor slot.
     */
    private final Provider firstPlaybackController2Provider;
    private final Provider playerStoreProvider;
    private final Provider resettableComponentProvider;
    private final Provider scopeProviderProvider;
    private final Provider secondPlaybackController2Provider;

    /**
     * The fourth argument fills the first controller slot and the fifth fills the second; keep
     * this pairing when editing call sites.
     */
    public ScopedPairFactory(Provider scopeProviderProvider2, Provider playerStoreProvider2, Provider eventEmitterProvider2, Provider firstPlaybackController2Provider2, Provider secondPlaybackController2Provider2, Provider resettableComponentProvider2) {
        this.scopeProviderProvider = scopeProviderProvider2;
        this.playerStoreProvider = playerStoreProvider2;
        this.eventEmitterProvider = eventEmitterProvider2;
        this.firstPlaybackController2Provider = firstPlaybackController2Provider2;
        this.secondPlaybackController2Provider = secondPlaybackController2Provider2;
        this.resettableComponentProvider = resettableComponentProvider2;
    }

    @Override
    public PlaybackStateHandler get() {
        // Each call creates a new handler. Whether the two controller providers return the same
        // object or different ones is up to their bindings.
        return create((ScopeProvider) this.scopeProviderProvider.get(), (PlayerStore) this.playerStoreProvider.get(), (EventEmitter3) this.eventEmitterProvider.get(), (PlaybackController2) this.firstPlaybackController2Provider.get(), (PlaybackController2) this.secondPlaybackController2Provider.get(), (ResettableComponent) this.resettableComponentProvider.get());
    }

    public static ScopedPairFactory create(Provider scopeProviderProvider2, Provider playerStoreProvider2, Provider eventEmitterProvider2, Provider firstPlaybackController2Provider2, Provider secondPlaybackController2Provider2, Provider resettableComponentProvider2) {
        return new ScopedPairFactory(scopeProviderProvider2, playerStoreProvider2, eventEmitterProvider2, firstPlaybackController2Provider2, secondPlaybackController2Provider2, resettableComponentProvider2);
    }

    /**
     * Typed overload, but both controller parameters still share one type, so the compiler cannot
     * catch them being swapped.
     */
    public static PlaybackStateHandler create(ScopeProvider scopeProviderProvider2, PlayerStore playerStoreProvider2, EventEmitter3 eventEmitterProvider2, PlaybackController2 firstPlaybackController2Provider2, PlaybackController2 secondPlaybackController2Provider2, ResettableComponent resettableComponentProvider2) {
        return new PlaybackStateHandler(scopeProviderProvider2, playerStoreProvider2, eventEmitterProvider2, firstPlaybackController2Provider2, secondPlaybackController2Provider2, resettableComponentProvider2);
    }
}
