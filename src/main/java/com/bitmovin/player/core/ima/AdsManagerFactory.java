/*
 * Dagger factory for ImaComponentFactory, which needs no dependencies. One factory instance is
 * shared through the holder, while every get call returns a new component factory.
 */
package com.bitmovin.player.core.ima;

public final class AdsManagerFactory implements dagger.internal.Factory {

    // Holds the shared instance, created on first access.
    public abstract static class InstanceHolder {
        private static final AdsManagerFactory instance = new AdsManagerFactory();

        public static AdsManagerFactory getInstance() {
            return instance;
        }
    }

    public static AdsManagerFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * No caching: each call allocates a new ImaComponentFactory.
     */
    public static ImaComponentFactory createService() {
        return new ImaComponentFactory();
    }

    @Override
    public ImaComponentFactory get() {
        return createService();
    }
}
