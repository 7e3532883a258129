/*
 * Suspending prepare and release steps, each called with a Continuation and returning an Object.
 */
package suspending;

import kotlin.coroutines.Continuation;

public interface SuspendingResource {
   Object prepare(Continuation continuation);

   Object release(Continuation continuation);
}
