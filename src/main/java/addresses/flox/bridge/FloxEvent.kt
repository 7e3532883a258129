/*
 * Thin wrappers that hand one event, or a list of events, to a Flox instance to run.
 */
package addresses.flox.bridge

import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback

/**
 * Dispatches this event through the given Flox instance
 */
internal fun FloxEvent<*>.dispatchEvent(flox: Flox, callback: CompletionCallback? = null) =
    flox.dispatchEventWithPerformer(this, callback)

/**
 * The whole list goes to dispatchEvents in a single call.
 */
internal fun List<FloxEvent<*>>.dispatchBricks(flox: Flox) = flox.dispatchEvents(this)
