/*
 * Shares a single provider instance through a nested holder class, while each get() still returns
 * a new CaptionLabelProvider. Only the provider is shared, not what it produces.
 */
package com.bitmovin.player.core.quality;

public final class SingletonProvider implements kF.b_2 {

    public static abstract class SingletonHolder {
        /**
         * The JVM initializes this field when the holder class is first used, which gives lazy,
         * thread-safe creation without explicit locking.
         */
        private static final SingletonProvider instance = new SingletonProvider();

        public static SingletonProvider instance() {
            return instance;
        }
    }

    public static SingletonProvider instance() {
        return SingletonHolder.instance();
    }

    public static CaptionLabelProvider createInstance() {
        return new CaptionLabelProvider();
    }

    @Override
    public CaptionLabelProvider get() {
        return createInstance();
    }
}
