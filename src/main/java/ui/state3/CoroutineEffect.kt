package ui.state3

import app.callback.BinaryFunction
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Pairs an effect's [task] with a [CoroutineScope] built from the parent coroutine context.
 */
class CoroutineEffect(parentCoroutineContext: CoroutineContext, val task: BinaryFunction<*, *>) {
    /**
     * Each effect gets its own scope, so effects never share a scope.
     */
    val scope: CoroutineScope = CoroutineScope(parentCoroutineContext)
}
