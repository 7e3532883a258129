/*
 * Handles one FloxRecord as a suspending call taking a Continuation.
 */
package app.events2;

import flox.records.FloxRecord;

import kotlin.coroutines.Continuation;

public interface EventHandler {
    Object handleEvent(FloxRecord floxRecord, Continuation continuation);
}
