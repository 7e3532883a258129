/*
 * Builds a CoroutineScope whose context joins the given dispatcher with the element returned by
 * I0_2.b, and adds a CoroutineName only when a name is given.
 */
package com.bitmovin.player.base.b;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.I0_2;

public abstract class c_2 {

    public static final CoroutineScope a(CoroutineDispatcher dispatcher, String name) {
        return b(dispatcher, name);
    }

    private static final CoroutineScope b(CoroutineDispatcher receiver, String name) {
        CoroutineContext context = receiver.plus(I0_2.b(null, 1, null));
        // A null name leaves the context without a name instead of passing null to CoroutineName.
        return CoroutineScopeKt.CoroutineScope(name != null ? context.plus(new CoroutineName(name)) : context);
    }
}
