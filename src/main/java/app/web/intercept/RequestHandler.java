/*
 * Declares a call in Kotlin continuation-passing form that handles one WebKitRequest.
 */
package app.web.intercept;

import app.webkit.WebKitRequest;

import kotlin.coroutines.Continuation;

public interface RequestHandler {
    Object handle(WebKitRequest request, Continuation result);
}
