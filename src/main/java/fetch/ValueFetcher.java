/*
 * Looks up a value for a key, taking a Kotlin Continuation parameter.
 */
package fetch;

import kotlin.coroutines.Continuation;

public interface ValueFetcher {
    Object fetchValue(String key, Continuation continuation);
}
