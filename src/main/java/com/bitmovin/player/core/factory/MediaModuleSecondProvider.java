/*
 * Factory over one MediaModule: get() and extractSecond() return provideErrorRecoveryService() as
 * is, without ProvisionChecks, so a null from the module is passed straight through.
 */
package com.bitmovin.player.core.factory;

public final class MediaModuleSecondProvider implements app.events4.ProvidingFactory<com.bitmovin.player.core.advertising.ErrorRecoveryService> {
    /**
     * Set once by the constructor and shared by every get() call.
     */
    private final MediaModule module;

    public MediaModuleSecondProvider(MediaModule mediaModule) {
        this.module = mediaModule;
    }

    public static com.bitmovin.player.core.advertising.ErrorRecoveryService extractSecond(MediaModule mediaModule) {
        return mediaModule.provideErrorRecoveryService();
    }

    @Override
    public com.bitmovin.player.core.advertising.ErrorRecoveryService get() {
        return extractSecond(this.module);
    }

    public static MediaModuleSecondProvider create(MediaModule mediaModule) {
        return new MediaModuleSecondProvider(mediaModule);
    }
}
