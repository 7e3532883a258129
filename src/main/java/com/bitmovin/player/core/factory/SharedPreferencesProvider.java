/*
 * Obtains Android SharedPreferences by calling provideSharedPreferences on an
 * AndroidPlatformProvider with a Context; get() resolves the Context per call and uses the
 * platform provider object it was built with.
 */
package com.bitmovin.player.core.factory;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesProvider implements app.events4.ProvidingFactory<SharedPreferences> {
    private final inject.InstanceProvider<Context> contextProvider;
    /**
     * Held directly rather than through an InstanceProvider, so the same object serves every
     * get().
     */
    private final AndroidPlatformProvider moduleProvider;

    public SharedPreferencesProvider(AndroidPlatformProvider androidPlatformProvider, inject.InstanceProvider<Context> contextProvider) {
        this.moduleProvider = androidPlatformProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        // Only the Context is resolved here; the module is passed as stored.
        return provide(this.moduleProvider, this.contextProvider.get());
    }

    public static SharedPreferencesProvider create(AndroidPlatformProvider androidPlatformProvider, inject.InstanceProvider<Context> contextProvider) {
        return new SharedPreferencesProvider(androidPlatformProvider, contextProvider);
    }

    public static SharedPreferences provide(AndroidPlatformProvider androidPlatformProvider, Context context) {
        return (SharedPreferences) app.events4.ProvisionChecks.checkProvided(androidPlatformProvider.provideSharedPreferences(context));
    }
}
