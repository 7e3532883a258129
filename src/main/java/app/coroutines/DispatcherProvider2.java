/*
 * Abstracts which coroutine dispatchers run main-thread work and IO work.
 */
package app.coroutines;

import kotlinx.coroutines.CoroutineDispatcher;

public interface DispatcherProvider2 {

    CoroutineDispatcher getMain();

    CoroutineDispatcher getIo();
}
