package app.strictmode

import android.os.StrictMode

/**
 * Runs [operation] with disk reads allowed on the current thread, then restores the previous
 * [StrictMode] thread policy.
 */
fun <T> runAllowingDiskReads(operation: () -> T): T {
    val originalPolicy = StrictMode.allowThreadDiskReads()
    try {
        return operation()
    } finally {
        // Restores the saved policy even when the operation throws, so the relaxed policy never
        // outlives this call.
        StrictMode.setThreadPolicy(originalPolicy)
    }
}
