package alnerix.service

import usecase.ServiceRunningUseCase

/**
 * Keeps the running state the watcher's view model sets.
 */
class ServiceRunningChecker : ServiceRunningUseCase {

    var isRunning: Boolean = false
        private set

    override fun setRunning(running: Boolean) {
        isRunning = running
    }
}
