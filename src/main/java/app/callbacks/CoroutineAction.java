/*
 * Interface with one method that runs work given a Kotlin coroutine continuation.
 */
package app.callbacks;

import kotlin.coroutines.Continuation;

public interface CoroutineAction {
    Object run(Continuation continuation);
}
