/*
 * Supplies a MetadataSchedule from ScteScheduleModule.Companion.provideSchedule with no inputs. It
 * is one of three such providers whose output type matches the inputs of CompositeProviderFactory.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.drm2.MetadataSchedule;

public final class SharedDependencyProviderA implements kF.b_2<MetadataSchedule> {
    public static MetadataSchedule proxyProvide() {
        return kF.d_2.c(ScteScheduleModule.Companion.provideSchedule());
    }

    @Override
    public MetadataSchedule get() {
        return proxyProvide();
    }

    /**
     * The instance is created once, when this nested class is first initialized, so getInstance
     * always returns the same object.
     */
    public abstract static class SharedDependencyHolderA {
        private static final SharedDependencyProviderA instance = new SharedDependencyProviderA();

        public static SharedDependencyProviderA getInstance() {
            return instance;
        }
    }

    public static SharedDependencyProviderA getInstance() {
        return SharedDependencyHolderA.getInstance();
    }
}
