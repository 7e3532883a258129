package app.web.intercept

import app.weberror.WebkitErrorInfo

/**
 * Told when a page has finished loading, with the load's error if it failed: the Kotlin form of
 * MessageSender.java beside it (whose Continuation parameter the interceptors' suspend functions
 * can't override).
 */
interface MessageSender {
    suspend fun send(message: String?, details: WebkitErrorInfo?)
}
