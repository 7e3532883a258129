/*
 * Handles a RefreshSessionsBody in Kotlin's suspend-call shape: the result is returned directly or
 * delivered later through the Continuation.
 */
package coroutines;

import app.session3.RefreshSessionsBody;
import kotlin.coroutines.Continuation;

public interface SuspendingHandler {
    Object handle(RefreshSessionsBody body, Continuation continuation);
}
