/*
 * Produces a value in Kotlin's suspend-call shape, returning it directly or delivering it through
 * the Continuation.
 */
package suspending2;

import kotlin.coroutines.Continuation;

public interface SuspendingProvider {
    Object provide(Continuation continuation);
}
