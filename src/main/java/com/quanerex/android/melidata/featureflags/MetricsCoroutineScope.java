package com.quanerex.android.melidata.featureflags;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.I0_2;
import kotlinx.coroutines.U_2;

public final class MetricsCoroutineScope implements CoroutineScope {

    public final CoroutineExceptionHandler exceptionHandler;

    public MetricsCoroutineScope() {
        this.exceptionHandler = new ExceptionHandler(CoroutineExceptionHandler.Key, this);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return U_2.b()
                .plus(I0_2.b(null, 1, null))
                .plus(exceptionHandler);
    }
}
