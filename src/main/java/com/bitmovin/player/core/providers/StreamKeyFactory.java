/*
 * Dagger factory that builds StreamKey from a String, the SourceStore2 and the StreamSettings,
 * resolving the three providers in that order each time get() runs and constructing a new
 * StreamKey per call.
 */
package com.bitmovin.player.core.providers;

import com.bitmovin.player.core.settings.StreamSettings;
import com.bitmovin.player.core.state.SourceStore2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StreamKeyFactory implements Factory<StreamKey> {

    /**
     * Supplies the String that is passed first to StreamKey.
     */
    private final Provider<String> keyProvider;

    private final Provider<SourceStore2> infoProvider;

    private final Provider<StreamSettings> settingsProvider;

    public StreamKeyFactory(Provider<String> keyProvider, Provider<SourceStore2> infoProvider, Provider<StreamSettings> settingsProvider) {
        this.keyProvider = keyProvider;
        this.infoProvider = infoProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public StreamKey get() {
        return createInstance((String)this.keyProvider.get(), (SourceStore2)this.infoProvider.get(), (StreamSettings)this.settingsProvider.get());
    }

    public static StreamKeyFactory createProvider(Provider<String> keyProvider, Provider<SourceStore2> infoProvider, Provider<StreamSettings> settingsProvider) {
        return new StreamKeyFactory(keyProvider, infoProvider, settingsProvider);
    }

    /**
     * Bypasses the providers, so the String, store and settings must be passed in the same order
     * the StreamKey constructor takes them.
     */
    public static StreamKey createInstance(String keyProvider, SourceStore2 infoProvider, StreamSettings settingsProvider) {
        return new StreamKey(keyProvider, infoProvider, settingsProvider);
    }
}
