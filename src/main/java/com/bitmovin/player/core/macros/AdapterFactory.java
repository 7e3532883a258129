/*
 * Produces a MacroValuesProvider from a MacroConfig. get() reads the config from the stored
 * provider and delegates to the static overload, which builds a new instance on every call.
 */
package com.bitmovin.player.core.macros;

import com.bitmovin.player.core.ads3.MacroConfig;

public final class AdapterFactory implements kF.b_2 {
    private final QG.a_2 provider;

    public AdapterFactory(QG.a_2 provider) {
        this.provider = provider;
    }

    @Override
    public MacroValuesProvider get() {
        return create((MacroConfig) this.provider.get());
    }

    public static AdapterFactory create(QG.a_2 provider) {
        return new AdapterFactory(provider);
    }

    public static MacroValuesProvider create(MacroConfig macroConfig) {
        return new MacroValuesProvider(macroConfig);
    }
}
