/*
 * Dependency-free Dagger factory: each get() builds a new LinearAdStore, while the factory itself
 * is one shared instance reached through getInstance().
 */
package com.bitmovin.player.core.events2;

public final class EmptyEventSourceProvider implements dagger.internal.Factory
{
    public static EmptyEventSourceProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    public static LinearAdStore createInstance() {
        return new LinearAdStore();
    }

    @Override
    public LinearAdStore get() {
        return createInstance();
    }

    public abstract static class InstanceHolder
    {
        /**
         * Created once, when the JVM first initializes InstanceHolder, so every getInstance() call
         * returns this same factory.
         */
        private static final EmptyEventSourceProvider instance = new EmptyEventSourceProvider();

        public static EmptyEventSourceProvider getInstance() {
            return instance;
        }
    }
}
