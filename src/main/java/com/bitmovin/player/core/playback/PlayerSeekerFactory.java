/*
 * Builds InitialSeekHandler objects. get() takes a Seekable from seekerFactory and a PlayerConfig
 * from playerConfigProvider, casts both and hands them to newInstance, which calls the
 * constructor.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.api.PlayerConfig;

public final class PlayerSeekerFactory implements kF.b_2 {
    private final QG.a_2 playerConfigProvider;
    private final QG.a_2 seekerFactory;

    /**
     * The parameters come seekerFactory first, then playerConfigProvider, the reverse of the field
     * declaration order. create uses the same parameter order as this constructor.
     */
    public PlayerSeekerFactory(QG.a_2 seekerFactory, QG.a_2 playerConfigProvider) {
        this.seekerFactory = seekerFactory;
        this.playerConfigProvider = playerConfigProvider;
    }

    @Override
    public InitialSeekHandler get() {
        return newInstance((Seekable) this.seekerFactory.get(), (PlayerConfig) this.playerConfigProvider.get());
    }

    public static PlayerSeekerFactory create(QG.a_2 seekerFactory, QG.a_2 playerConfigProvider) {
        return new PlayerSeekerFactory(seekerFactory, playerConfigProvider);
    }

    public static InitialSeekHandler newInstance(Seekable seekerFactory, PlayerConfig playerConfigProvider) {
        return new InitialSeekHandler(seekerFactory, playerConfigProvider);
    }
}
