package com.quanerex.android.data_dispatcher.core

/**
 * Receives the exceptions that DataDispatcher reports.
 */
fun interface ErrorHandler {
    fun handle(exception: Exception)
}
