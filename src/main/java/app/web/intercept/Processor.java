/*
 * Declares a call in Kotlin continuation-passing form that processes one webkit error info.
 */
package app.web.intercept;

import app.weberror.WebkitErrorInfo;

import kotlin.coroutines.Continuation;

public interface Processor {
    Object process(WebkitErrorInfo errorInfo, Continuation result);
}
