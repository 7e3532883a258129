/*
 * Supplies a MetadataSchedule from ScteScheduleModule.Companion.provideScheduleB with no inputs.
 * It is one of three providers of that type, alongside A and C, differing only in which module
 * method they call.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.drm2.MetadataSchedule;

public final class SharedDependencyProviderB implements kF.b_2<MetadataSchedule> {
    public static MetadataSchedule proxyProvide() {
        return kF.d_2.c(ScteScheduleModule.Companion.provideScheduleB());
    }

    @Override
    public MetadataSchedule get() {
        return proxyProvide();
    }

    /**
     * The instance is created once, when this nested class is first initialized, so getInstance
     * always returns the same object.
     */
    public abstract static class SharedDependencyHolderB {
        private static final SharedDependencyProviderB instance = new SharedDependencyProviderB();

        public static SharedDependencyProviderB getInstance() {
            return instance;
        }
    }

    public static SharedDependencyProviderB getInstance() {
        return SharedDependencyHolderB.getInstance();
    }
}
