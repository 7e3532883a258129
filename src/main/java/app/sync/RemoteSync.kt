/*
 * Suspends while the wrapped CoroutineAction's run completes.
 */
package app.sync

import app.callbacks.CoroutineAction

class RemoteSync(private val remote: CoroutineAction) {
    suspend fun sync() {
        remote.run()
    }
}
