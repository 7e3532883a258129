/*
 * Factory whose get() asks the wrapped provider for an object, casts it to
 * ClockSynchronizationService and wraps it in a new ClockSyncTimeProvider on every call; the
 * static create overloads build either this factory or a time provider directly.
 */
package com.bitmovin.player.core.R;

import com.bitmovin.player.core.timer.ClockSynchronizationService;

public final class ChunkSourceFactoryProvider implements kF.b_2 {
    private final QG.a_2 provider;

    public ChunkSourceFactoryProvider(QG.a_2 provider) {
        this.provider = provider;
    }

    @Override
    public ClockSyncTimeProvider get() {
        return create((ClockSynchronizationService) this.provider.get());
    }

    public static ChunkSourceFactoryProvider create(QG.a_2 provider) {
        return new ChunkSourceFactoryProvider(provider);
    }

    public static ClockSyncTimeProvider create(ClockSynchronizationService clockSynchronizationService) {
        return new ClockSyncTimeProvider(clockSynchronizationService);
    }
}
