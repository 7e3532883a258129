/*
 * Builds a DisabledLowLatencyApi around an EventEmitter3: get() pulls the emitter from the stored
 * provider and passes it to the static overload, which callers that already hold an emitter can
 * also use directly.
 */
package com.bitmovin.player.core.factories;

import com.bitmovin.player.core.events.EventEmitter3;

public final class ContextFactory implements kF.b_2 {
    private final QG.a_2 provider;

    public ContextFactory(QG.a_2 provider) {
        this.provider = provider;
    }

    @Override
    public DisabledLowLatencyApi get() {
        return create((EventEmitter3) this.provider.get());
    }

    public static ContextFactory create(QG.a_2 provider) {
        return new ContextFactory(provider);
    }

    public static DisabledLowLatencyApi create(EventEmitter3 eventEmitter) {
        return new DisabledLowLatencyApi(eventEmitter);
    }
}
