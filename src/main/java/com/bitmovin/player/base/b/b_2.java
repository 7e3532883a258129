/*
 * Builds named coroutine scopes: each create method takes one dispatcher from getDispatchers and
 * passes it, with the name, to c_2.a, which builds a new scope on every call.
 */
package com.bitmovin.player.base.b;

import com.bitmovin.player.base.internal.util.DispatcherProvider;
import com.bitmovin.player.base.internal.util.ScopeProvider;

import kotlinx.coroutines.CoroutineScope;

public final class b_2 implements ScopeProvider {

    /**
     * There is one a_2 per instance, so every scope this provider creates reuses the same
     * dispatcher objects.
     */
    private final DispatcherProvider a = new a_2();

    @Override
    public CoroutineScope createDefaultScope(String name) {
        return c_2.a(this.getDispatchers().getDefault(), name);
    }

    @Override
    public CoroutineScope createIoScope(String name) {
        return c_2.a(this.getDispatchers().getIo(), name);
    }

    @Override
    public CoroutineScope createMainScope(String name) {
        return c_2.a(this.getDispatchers().getMain(), name);
    }

    @Override
    public DispatcherProvider getDispatchers() {
        return a;
    }
}
