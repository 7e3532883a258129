package usecase

/**
 * Records whether the watcher's floating service is running.
 */
interface ServiceRunningUseCase {
    fun setRunning(running: Boolean)
}
