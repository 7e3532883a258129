/*
 * Supplies an IO and a main coroutine dispatcher behind one interface.
 */
package app.concurrency;

import kotlinx.coroutines.CoroutineDispatcher;

public interface DispatcherSet {
    CoroutineDispatcher getIoDispatcher();

    CoroutineDispatcher getMainDispatcher();
}
