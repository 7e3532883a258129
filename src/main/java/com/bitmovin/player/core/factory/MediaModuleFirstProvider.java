/*
 * Factory over one MediaModule: get() and the static extractFirst() both return
 * provideLivePlaybackControlsBinding() directly, with no ProvisionChecks call, so whatever the
 * module returns, including null, reaches the caller.
 */
package com.bitmovin.player.core.factory;

public final class MediaModuleFirstProvider implements app.events4.ProvidingFactory<com.bitmovin.player.core.advertising.LivePlaybackControlsBinding> {
    private final MediaModule module;

    public MediaModuleFirstProvider(MediaModule mediaModule) {
        this.module = mediaModule;
    }

    public static com.bitmovin.player.core.advertising.LivePlaybackControlsBinding extractFirst(MediaModule mediaModule) {
        return mediaModule.provideLivePlaybackControlsBinding();
    }

    @Override
    public com.bitmovin.player.core.advertising.LivePlaybackControlsBinding get() {
        // Delegates on every call; the module is fixed at construction.
        return extractFirst(this.module);
    }

    public static MediaModuleFirstProvider create(MediaModule mediaModule) {
        return new MediaModuleFirstProvider(mediaModule);
    }
}
