/*
 * Chainable suspend helpers on Outcome. Each runs its block only for the matching case (Success,
 * Error or Exception) and returns the same outcome.
 */
package com.quanerex.android.restclient.extension

import result.Outcome

internal suspend fun <T> Outcome<T>.onSuccess(block: suspend (T) -> Unit): Outcome<T> {
    if (this is Outcome.Success) {
        block(value)
    }
    return this
}

internal suspend fun <T> Outcome<T>.onError(block: suspend (Int, String) -> Unit): Outcome<T> {
    if (this is Outcome.Error) {
        block(code, message)
    }
    return this
}

internal suspend fun <T> Outcome<T>.onException(block: suspend (Throwable) -> Unit): Outcome<T> {
    if (this is Outcome.Exception) {
        block(throwable)
    }
    return this
}
