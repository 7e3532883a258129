/*
 * Stateless factory for the AdViewGroupHolder that AdsModule.INSTANCE creates; create() returns
 * one shared instance, and get() delegates to provide() on every call with no caching here.
 */
package com.bitmovin.player.core.factory;

public final class AdViewGroupHolderProvider implements app.events4.ProvidingFactory<com.bitmovin.player.core.ads2.AdViewGroupHolder> {

    /**
     * Nested holder class: INSTANCE is built once, when this class is first initialized on the
     * first create() call.
     */
    public abstract static class SingletonHolder {

        private static final AdViewGroupHolderProvider INSTANCE = new AdViewGroupHolderProvider();

        public static AdViewGroupHolderProvider instance() {
            return INSTANCE;
        }
    }

    public static AdViewGroupHolderProvider create() {
        return SingletonHolder.instance();
    }

    public static com.bitmovin.player.core.ads2.AdViewGroupHolder provide() {
        return (com.bitmovin.player.core.ads2.AdViewGroupHolder) app.events4.ProvisionChecks.checkProvided(AdsModule.INSTANCE.createAdViewGroupHolder());
    }

    @Override
    public com.bitmovin.player.core.ads2.AdViewGroupHolder get() {
        return provide();
    }
}
