/*
 * Runs a block and, on any Throwable, prints it to stdout and returns null instead. A null result
 * may also come from the block itself.
 */
package app.util.safe

import app.callback.NullaryFunction

object SafeRunner {
    @JvmStatic
    fun <R> runSafely(block: NullaryFunction<R>): R? =
        try {
            block()
        } catch (e: Throwable) {
            println("[AppMonitoring] Error running cache safely: Block-> $block Error-> $e")
            null
        }
}
