/*
 * Dagger factory creating a new ForcedSubtitleManager on each get(), from a String source id, a
 * SourceStore2 and a ScopeProvider resolved at that moment.
 */
package com.bitmovin.player.core.subtitle2;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.state.SourceStore2;

public final class ResourceSessionFactory implements dagger.internal.Factory
{
    /**
     * keyProvider must supply the String id; all three providers are read only inside get().
     */
    private final javax.inject.Provider keyProvider;
    private final javax.inject.Provider sourceProvider;
    private final javax.inject.Provider scopeProvider;

    public ResourceSessionFactory(javax.inject.Provider keyProvider, javax.inject.Provider sourceProvider, javax.inject.Provider scopeProvider) {
        this.keyProvider = keyProvider;
        this.sourceProvider = sourceProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public ForcedSubtitleManager get() {
        // A provider yielding another type fails its cast with ClassCastException.
        return create((String) this.keyProvider.get(), (SourceStore2) this.sourceProvider.get(), (ScopeProvider) this.scopeProvider.get());
    }

    public static ResourceSessionFactory create(javax.inject.Provider keyProvider, javax.inject.Provider sourceProvider, javax.inject.Provider scopeProvider) {
        return new ResourceSessionFactory(keyProvider, sourceProvider, scopeProvider);
    }

    /**
     * Usable directly without providers; get() routes through here.
     */
    public static ForcedSubtitleManager create(String sourceId, SourceStore2 store, ScopeProvider scopeProvider) {
        return new ForcedSubtitleManager(sourceId, store, scopeProvider);
    }
}
