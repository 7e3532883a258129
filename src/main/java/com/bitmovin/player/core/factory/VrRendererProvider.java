/*
 * Stateless factory for the VrRenderer made by VrRendererFactory.INSTANCE; create() hands out one
 * shared holder-built instance.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.api.vr.VrRenderer;

public final class VrRendererProvider implements app.events4.ProvidingFactory<VrRenderer> {

    public abstract static class SingletonHolder {

        private static final VrRendererProvider INSTANCE = new VrRendererProvider();

        public static VrRendererProvider instance() {
            return INSTANCE;
        }
    }

    public static VrRendererProvider create() {
        return SingletonHolder.instance();
    }

    public static VrRenderer provide() {
        // Unlike the other static provide() methods in this package, this one returns the
        // factory's result without passing it through ProvisionChecks.
        return VrRendererFactory.INSTANCE.createVrRenderer();
    }

    @Override
    public VrRenderer get() {
        return provide();
    }
}
