/*
 * Implements DispatcherSet by returning the shared kotlinx.coroutines IO and Main dispatchers,
 * which are looked up on each call rather than stored.
 */
package app.concurrency;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public class DefaultDispatchers implements DispatcherSet {

    @Override
    public CoroutineDispatcher getIoDispatcher() {
        return Dispatchers.getIO();
    }

    @Override
    public CoroutineDispatcher getMainDispatcher() {
        return Dispatchers.getMain();
    }
}
