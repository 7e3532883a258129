/*
 * Coroutine-style fetch of error configuration for an ErrorContext, returning Object with the
 * result delivered through the Continuation.
 */
package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.datasource;

import com.quanerex.android.errorhandler.v2.core.model.ErrorContext;

import kotlin.coroutines.Continuation;

public interface ErrorConfigRemoteSource {

    public abstract Object fetchConfig(ErrorContext errorContext, Continuation continuation);
}
