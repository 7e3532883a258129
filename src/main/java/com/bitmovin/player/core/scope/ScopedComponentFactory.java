/*
 * Creates an AdEventTracker from a ScopeProvider, a VastClient and a FlowEventSource. On each
 * get(), the three providers are queried and a new tracker is built by the static overload.
 */
package com.bitmovin.player.core.scope;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.events2.FlowEventSource;
import vast.ads.VastClient;

public final class ScopedComponentFactory implements kF.b_2 {
    private final QG.a_2 scopeProvider;
    private final QG.a_2 selectionProvider;
    private final QG.a_2 sourceProvider;

    /**
     * Positional contract: ScopeProvider first, then VastClient (stored as sourceProvider), then
     * FlowEventSource (stored as selectionProvider).
     */
    public ScopedComponentFactory(QG.a_2 provider, QG.a_2 provider2, QG.a_2 provider3) {
        this.scopeProvider = provider;
        this.sourceProvider = provider2;
        this.selectionProvider = provider3;
    }

    @Override
    public AdEventTracker get() {
        return create((ScopeProvider) this.scopeProvider.get(), (VastClient) this.sourceProvider.get(), (FlowEventSource) this.selectionProvider.get());
    }

    public static ScopedComponentFactory create(QG.a_2 provider, QG.a_2 provider2, QG.a_2 provider3) {
        return new ScopedComponentFactory(provider, provider2, provider3);
    }

    public static AdEventTracker create(ScopeProvider scopeProvider, VastClient vastClient, FlowEventSource flowEventSource) {
        return new AdEventTracker(scopeProvider, vastClient, flowEventSource);
    }
}
