/*
 * Supplies the standard kotlinx IO and main dispatchers through DispatcherProvider2; getMain
 * narrows its return type to MainCoroutineDispatcher, which a covariant override allows.
 */
package app.coroutines;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class DefaultDispatcherProvider implements DispatcherProvider2 {

    @Override
    public CoroutineDispatcher getIo() {
        return Dispatchers.getIO();
    }

    @Override
    public MainCoroutineDispatcher getMain() {
        return Dispatchers.getMain();
    }
}
