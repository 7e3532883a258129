package com.quanerex.android.data_dispatcher.core

/**
 * Receives the exceptions DataDispatcher catches while registering and publishing.
 */
fun interface ErrorHandler {
    fun handle(exception: Exception)
}
