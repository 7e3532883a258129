/*
 * Dagger factory for TrackGroupIdStorage, which needs no dependencies. One factory instance is
 * shared through the nested holder, while each get call builds a new storage.
 */
package com.bitmovin.player.core.audiotrack;

public final class DefaultServiceFactory implements dagger.internal.Factory {

    // Holds the shared instance, created on first access.
    public abstract static class InstanceHolder {
        private static final DefaultServiceFactory instance = new DefaultServiceFactory();

        public static DefaultServiceFactory getInstance() {
            return instance;
        }
    }

    public static DefaultServiceFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Builds a new storage without going through a factory instance.
     */
    public static TrackGroupIdStorage createService() {
        return new TrackGroupIdStorage();
    }

    @Override
    public TrackGroupIdStorage get() {
        return createService();
    }
}
