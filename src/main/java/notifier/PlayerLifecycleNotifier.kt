package notifier

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tells whoever listens that the player screen stopped playing (paused or left).
 */
object PlayerLifecycleNotifier {
    private val stopped = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val playerStopped: SharedFlow<Unit> = stopped.asSharedFlow()

    fun notifyPlayerStopped() {
        stopped.tryEmit(Unit)
    }
}
