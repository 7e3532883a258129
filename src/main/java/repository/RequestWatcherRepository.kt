package repository

/**
 * The request watcher's on/off state (written from its caller, app.alnerix.AlneRixListener).
 */
interface RequestWatcherRepository {
    /** Takes the state the developer mode rows now give and answers it: true while the watcher is on. */
    fun toggle(): Boolean

    /** Turns the watcher off. */
    fun disable()
}
