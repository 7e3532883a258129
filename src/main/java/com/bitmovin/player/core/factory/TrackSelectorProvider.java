/*
 * Builds the SourceEventEmitter from an EventConfig and the PlayerEventEmitter via
 * SourceEventModule.INSTANCE.createSourceEventEmitter. get() resolves both injected providers on
 * each call and hands them to the static provide(), whose result is passed through
 * ProvisionChecks.checkProvided and cast back.
 */
package com.bitmovin.player.core.factory;

public final class TrackSelectorProvider implements app.events4.ProvidingFactory<com.bitmovin.player.core.events.SourceEventEmitter> {
    /**
     * Yields the EventConfig, the first argument to provide().
     */
    private final inject.InstanceProvider<com.bitmovin.player.core.events.EventConfig> configProvider;
    /**
     * Yields the PlayerEventEmitter, the second argument.
     */
    private final inject.InstanceProvider<com.bitmovin.player.core.events.PlayerEventEmitter> sourceProvider;

    public TrackSelectorProvider(inject.InstanceProvider<com.bitmovin.player.core.events.EventConfig> configProvider, inject.InstanceProvider<com.bitmovin.player.core.events.PlayerEventEmitter> sourceProvider) {
        this.configProvider = configProvider;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public com.bitmovin.player.core.events.SourceEventEmitter get() {
        // The event config is resolved before the emitter; nothing is kept between calls.
        return provide(this.configProvider.get(), this.sourceProvider.get());
    }

    public static TrackSelectorProvider create(inject.InstanceProvider<com.bitmovin.player.core.events.EventConfig> configProvider, inject.InstanceProvider<com.bitmovin.player.core.events.PlayerEventEmitter> sourceProvider) {
        return new TrackSelectorProvider(configProvider, sourceProvider);
    }

    public static com.bitmovin.player.core.events.SourceEventEmitter provide(com.bitmovin.player.core.events.EventConfig eventConfig, com.bitmovin.player.core.events.PlayerEventEmitter eventEmitter) {
        // The cast narrows the checked value to SourceEventEmitter.
        return (com.bitmovin.player.core.events.SourceEventEmitter) app.events4.ProvisionChecks.checkProvided(SourceEventModule.INSTANCE.createSourceEventEmitter(eventConfig, eventEmitter));
    }
}
