/*
 * Dependency-free Dagger factory: each get() builds a new ThumbnailTrackStore, while the factory
 * itself is one shared instance reached through getInstance().
 */
package com.bitmovin.player.core.thumbnail;

public final class EmptyThumbnailProvider implements dagger.internal.Factory
{
    public static EmptyThumbnailProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    public static ThumbnailTrackStore createInstance() {
        return new ThumbnailTrackStore();
    }

    @Override
    public ThumbnailTrackStore get() {
        return createInstance();
    }

    public abstract static class InstanceHolder
    {
        /**
         * Created once, when the JVM first initializes InstanceHolder.
         */
        private static final EmptyThumbnailProvider instance = new EmptyThumbnailProvider();

        public static EmptyThumbnailProvider getInstance() {
            return instance;
        }
    }
}
