/*
 * Declares a call in Kotlin continuation-passing form that sends a message with webkit error
 * details.
 */
package app.web.intercept;

import kotlin.coroutines.Continuation;

import app.weberror.WebkitErrorInfo;

public interface MessageSender {
    Object send(String message, WebkitErrorInfo.Details details, Continuation result);
}
