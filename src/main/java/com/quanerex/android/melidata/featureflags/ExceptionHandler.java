/*
 * Coroutine exception handler for MetricsCoroutineScope. Each uncaught exception is recorded with
 * an empty attribute map through the shared container config, then logged under the scope's class
 * name.
 */
package com.quanerex.android.melidata.featureflags;

import app.logging.ContainerHolder;
import errortracking.Logger2;

import android.util.Log;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public final MetricsCoroutineScope scope;

    /**
     * MetricsCoroutineScope passes CoroutineExceptionHandler.Key here, so coroutines find this
     * element as their handler.
     */
    public ExceptionHandler(final CoroutineExceptionHandler.Key key, MetricsCoroutineScope scope) {
        super(key);
        this.scope = scope;
    }

    @Override // CoroutineExceptionHandler
    public void handleException(CoroutineContext context, Throwable exception) {
        ContainerHolder.INSTANCE.getConfig().recordError(exception, java.util.Collections.emptyMap());
        Log.e(scope.getClass().getSimpleName(), "UnHandled CoroutineMetricsSender", exception);
    }
}
