/*
 * Wraps a given coroutine context as a CoroutineScope that can also be closed, so
 * try-with-resources ends its work.
 */
package coroutinescope;

import java.io.Closeable;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

public final class ContextScope implements Closeable, CoroutineScope {
    public final CoroutineContext scopeContext;

    public ContextScope(CoroutineContext coroutineContext) {
        this.scopeContext = coroutineContext;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() {
        // Cancels the Job held in the context, if there is one, with a default cancellation cause,
        // which also cancels the coroutines launched in this scope.
        JobKt.cancel(getCoroutineContext(), (java.util.concurrent.CancellationException) null);
    }

    @Override // kotlinx.coroutines.CoroutineScope
    public CoroutineContext getCoroutineContext() {
        return this.scopeContext;
    }
}
