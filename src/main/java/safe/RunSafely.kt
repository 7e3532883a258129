package safe

/**
 * Runs a block and turns any thrown error into a null result.
 */
inline fun <R> runSafely(block: () -> R): R? =
    try {
        block()
    } catch (e: Throwable) {
        println("[AppMonitoring] Error running safely: $e")
        null
    }
