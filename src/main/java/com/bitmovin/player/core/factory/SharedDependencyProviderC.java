/*
 * Supplies a MetadataSchedule from ScteScheduleModule.Companion.provideScheduleC with no inputs.
 * It is the third provider of that type, alongside A and B, each calling a different module
 * method.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.drm2.MetadataSchedule;

public final class SharedDependencyProviderC implements kF.b_2<MetadataSchedule> {
    public static MetadataSchedule proxyProvide() {
        return kF.d_2.c(ScteScheduleModule.Companion.provideScheduleC());
    }

    @Override
    public MetadataSchedule get() {
        return proxyProvide();
    }

    /**
     * The instance is created once, when this nested class is first initialized, so getInstance
     * always returns the same object.
     */
    public abstract static class SharedDependencyHolderC {
        private static final SharedDependencyProviderC instance = new SharedDependencyProviderC();

        public static SharedDependencyProviderC getInstance() {
            return instance;
        }
    }

    public static SharedDependencyProviderC getInstance() {
        return SharedDependencyHolderC.getInstance();
    }
}
