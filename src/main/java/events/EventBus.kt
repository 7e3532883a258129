package events

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The events that ADN components receive.
 */
object EventBus {
    private val events = MutableSharedFlow<Event>(extraBufferCapacity = 16)

    fun events(): Flow<Event> = events
}
