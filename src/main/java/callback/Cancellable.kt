package callback

/**
 * What can be cancelled (written from its callers: the request watcher's floating widget calls it
 * from its close button, and its foreground service ends itself).
 */
interface Cancellable {
    fun cancel()
}
