/*
 * Fetches failure-screen configuration for an ErrorContext and FailureScreenType. It follows the
 * Kotlin coroutine convention: the Object result is either the value or a suspension marker, and
 * the Continuation is resumed later.
 */
package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.datasource;

import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.FailureScreenType;
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext;

import kotlin.coroutines.Continuation;

public interface FailureScreenDataSource {

    public abstract Object fetchFailureScreenConfig(ErrorContext errorContext, FailureScreenType failureType, Continuation continuation);
}
