/*
 * Stateless factory returning the b_2 object that SourceEventModule.INSTANCE.createDashModule()
 * builds; create() always returns the single holder-built instance.
 */
package com.bitmovin.player.core.factory;

public final class DashModuleProvider implements app.events4.ProvidingFactory<androidx.media3.exoplayer.dash.b_2> {

    /**
     * INSTANCE is created when this holder is first initialized, which happens on the first
     * create() call.
     */
    public abstract static class SingletonHolder {

        private static final DashModuleProvider INSTANCE = new DashModuleProvider();

        public static DashModuleProvider instance() {
            return INSTANCE;
        }
    }

    public static DashModuleProvider create() {
        return SingletonHolder.instance();
    }

    public static androidx.media3.exoplayer.dash.b_2 provide() {
        return (androidx.media3.exoplayer.dash.b_2) app.events4.ProvisionChecks.checkProvided(SourceEventModule.INSTANCE.createDashModule());
    }

    @Override
    public androidx.media3.exoplayer.dash.b_2 get() {
        return provide();
    }
}
