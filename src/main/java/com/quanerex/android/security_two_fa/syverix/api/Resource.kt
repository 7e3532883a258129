package com.quanerex.android.security_two_fa.syverix.api

import com.quanerex.android.security_two_fa.syverix.model.Error

/**
 * A two-factor request's state as a screen observes it: in flight (Empty), its content, or its error.
 */
sealed class Resource<out T> {
    class Success<T>(val content: T) : Resource<T>()
    class Failure(val error: Error?) : Resource<Nothing>()
    class Empty : Resource<Nothing>()
}
