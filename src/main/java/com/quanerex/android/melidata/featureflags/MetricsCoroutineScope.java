/*
 * Coroutine scope that runs work on the IO dispatcher under a supervisor job, with its own
 * ExceptionHandler.
 */
package com.quanerex.android.melidata.featureflags;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class MetricsCoroutineScope implements CoroutineScope {

    public final CoroutineExceptionHandler exceptionHandler;

    public MetricsCoroutineScope() {
        this.exceptionHandler = new ExceptionHandler(CoroutineExceptionHandler.Key, this);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // Each call builds a new SupervisorJob, and under a supervisor one child's failure does
        // not cancel its siblings.
        return Dispatchers.getIO()
                .plus(SupervisorKt.SupervisorJob(null))
                .plus(exceptionHandler);
    }
}
