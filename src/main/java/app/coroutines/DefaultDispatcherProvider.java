package app.coroutines;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.y0_2;

/**
 * Production provider returning the shared kotlinx main and IO dispatchers.
 */
public final class DefaultDispatcherProvider implements DispatcherProvider2 {

    @Override
    public CoroutineDispatcher getIo() {
        return Dispatchers.b();
    }

    @Override
    public y0_2 getMain() {
        return Dispatchers.c();
    }
}
