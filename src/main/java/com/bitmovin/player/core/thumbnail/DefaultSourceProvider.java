/*
 * Dependency-free Dagger factory: each get() returns a new SourceProvider, while the factory
 * itself is one shared instance reached through getInstance().
 */
package com.bitmovin.player.core.thumbnail;

public final class DefaultSourceProvider implements dagger.internal.Factory
{
    public static DefaultSourceProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    public static SourceProvider createInstance() {
        return new SourceProvider();
    }

    @Override
    public SourceProvider get() {
        return createInstance();
    }

    public abstract static class InstanceHolder
    {
        /**
         * Created once, when the JVM first initializes InstanceHolder.
         */
        private static final DefaultSourceProvider instance = new DefaultSourceProvider();

        public static DefaultSourceProvider getInstance() {
            return instance;
        }
    }
}
