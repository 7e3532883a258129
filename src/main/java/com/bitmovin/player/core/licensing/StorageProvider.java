/*
 * Dagger factory that builds an ImpressionReporter from eight injected dependencies. The generated
 * code keeps one javax.inject.Provider per dependency. Each call to get() asks every provider for
 * its current value, casts it to the expected type and passes it to createStorage. createStorage
 * constructs a new reporter, so every get() returns a separate instance. The static create method
 * is the entry point the component uses to build the factory itself.
 */
package com.bitmovin.player.core.licensing;

import android.content.SharedPreferences;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.drm2.TimeProvider;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.playback.ConfigService2;
import com.bitmovin.player.core.playback.HttpPoster;
import com.bitmovin.player.core.playback.LicenseKeyHolder;
import com.bitmovin.player.core.state.PlayerStore;

/**
 * The Provider fields are raw types, so type errors show up only as ClassCastException when get()
 * casts their results.
 */
public final class StorageProvider implements dagger.internal.Factory {
    private final javax.inject.Provider configService;
    private final javax.inject.Provider eventEmitter;
    private final javax.inject.Provider httpPoster;
    private final javax.inject.Provider licenseKeyHolder;
    private final javax.inject.Provider playerStore;
    private final javax.inject.Provider scopeProvider;
    private final javax.inject.Provider sharedPreferences;
    private final javax.inject.Provider timeProvider;

    /**
     * Every parameter has the same raw type, so swapping two arguments still compiles. The
     * mismatch only surfaces when get() casts the values.
     */
    public StorageProvider(javax.inject.Provider scopeProvider, javax.inject.Provider playerStore, javax.inject.Provider eventEmitter, javax.inject.Provider licenseKeyHolder, javax.inject.Provider configService, javax.inject.Provider sharedPreferences, javax.inject.Provider httpPoster, javax.inject.Provider timeProvider) {
        this.scopeProvider = scopeProvider;
        this.playerStore = playerStore;
        this.eventEmitter = eventEmitter;
        this.licenseKeyHolder = licenseKeyHolder;
        this.configService = configService;
        this.sharedPreferences = sharedPreferences;
        this.httpPoster = httpPoster;
        this.timeProvider = timeProvider;
    }

    @Override
    public ImpressionReporter get() {
        // Each provider is queried once per call, in the order createStorage expects. The
        // arguments are passed positionally, so this order must match createStorage's parameter
        // list.
        return createStorage((ScopeProvider) this.scopeProvider.get(), (PlayerStore) this.playerStore.get(), (EventEmitter3) this.eventEmitter.get(), (LicenseKeyHolder) this.licenseKeyHolder.get(), (ConfigService2) this.configService.get(), (SharedPreferences) this.sharedPreferences.get(), (HttpPoster) this.httpPoster.get(), (TimeProvider) this.timeProvider.get());
    }

    /**
     * Builds the factory from its providers without resolving any of them; values are fetched only
     * later, when get() is called.
     */
    public static StorageProvider create(javax.inject.Provider scopeProvider, javax.inject.Provider playerStore, javax.inject.Provider eventEmitter, javax.inject.Provider licenseKeyHolder, javax.inject.Provider configService, javax.inject.Provider sharedPreferences, javax.inject.Provider httpPoster, javax.inject.Provider timeProvider) {
        return new StorageProvider(scopeProvider, playerStore, eventEmitter, licenseKeyHolder, configService, sharedPreferences, httpPoster, timeProvider);
    }

    /**
     * Can be called directly with resolved dependencies to bypass the providers. It forwards them
     * unchanged to the ImpressionReporter constructor.
     */
    public static ImpressionReporter createStorage(ScopeProvider scopeProvider, PlayerStore playerStore, EventEmitter3 eventEmitter, LicenseKeyHolder licenseKeyHolder, ConfigService2 configService, SharedPreferences sharedPreferences, HttpPoster httpPoster, TimeProvider timeProvider) {
        return new ImpressionReporter(scopeProvider, playerStore, eventEmitter, licenseKeyHolder, configService, sharedPreferences, httpPoster, timeProvider);
    }
}
