package com.quanerex.android.on.demand.resources.core.ktx;

/**
 * Common callback, used to propagate the result of an asynchronous operation.
 *
 * @param <T> the type of the result.
 */
@SuppressWarnings("checkstyle:OverloadMethodsDeclarationOrder")
public interface Callback<T> {

    /**
     * Called in case of success.
     *
     * @param result the results of the asynchronous operation.
     */
    void onSuccess(T result);

    /**
     * Called in case of an error.
     *
     * @param error the error thrown.
     */
    void onError(Throwable error);
}
