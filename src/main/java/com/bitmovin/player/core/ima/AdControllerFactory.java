/*
 * Dagger factory for ImaAdsManagerStoreImpl, which needs no dependencies. One factory instance is
 * shared through the holder, while each get call builds a new store.
 */
package com.bitmovin.player.core.ima;

public final class AdControllerFactory implements dagger.internal.Factory {

    // Holds the shared instance, created on first access.
    public abstract static class InstanceHolder {
        private static final AdControllerFactory instance = new AdControllerFactory();

        public static AdControllerFactory getInstance() {
            return instance;
        }
    }

    public static AdControllerFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Creates a fresh store every time; no instance is cached here.
     */
    public static ImaAdsManagerStoreImpl createService() {
        return new ImaAdsManagerStoreImpl();
    }

    @Override
    public ImaAdsManagerStoreImpl get() {
        return createService();
    }
}
