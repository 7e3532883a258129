package eventemitter

import com.quanerex.android.ff_sdk.core.domain.event.emitters.EventEmitter

/**
 * Where an emitter comes from: [Shared] hands every caller the one process-wide emitter.
 */
enum class EventEmitterType {
    Shared;

    fun provideEmitter(): EventEmitter = sharedEmitter

    private companion object {
        val sharedEmitter = EventEmitter()
    }
}
