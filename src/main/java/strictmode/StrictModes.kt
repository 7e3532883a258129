/*
 * Runs an operation with StrictMode disk reads allowed on this thread. The prior policy, returned
 * by allowThreadDiskReads, is restored in finally even if the operation throws.
 */
package strictmode

import android.os.StrictMode
import app.callback.NullaryFunction

object StrictModes {
    @JvmStatic
    fun runWithDiskReadsAllowed(operation: NullaryFunction): Any? {
        val threadPolicy = StrictMode.allowThreadDiskReads()
        try {
            return operation.invoke()
        } finally {
            StrictMode.setThreadPolicy(threadPolicy)
        }
    }
}
