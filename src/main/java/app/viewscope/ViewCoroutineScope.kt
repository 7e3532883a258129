/*
 * Wraps a coroutine context as a CoroutineScope whose close() cancels that context's job and its
 * child jobs.
 */
package app.viewscope

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class ViewCoroutineScope internal constructor(override val coroutineContext: CoroutineContext) :
    Closeable, CoroutineScope {
    override fun close() {
        coroutineContext.cancel()
    }
}
