/*
 * Declares two calls in Kotlin continuation-passing form, one to fetch a token and one to refresh
 * it.
 */
package app.auth4;

import kotlin.coroutines.Continuation;

public interface TokenSource {
    Object fetchToken(Continuation result);
    Object refreshToken(Continuation result);
}
