/*
 * Handles the tracked event by converting it with toRequestEvent and running the result through a
 * RequestPerformer created once per instance.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import app.fenrerio.events.toRequestEvent
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer
import flox.request.RequestPerformer

@addresses.flox.Performer(key = "tracked", dataType = com.quanerex.android.addresses.core.framework.flox.events.data.RequestWithArgumentsEventData::class)
internal class TrackedEventPerformer : Performer {

    // -- Private ---------------------------------------------------------------------------------------------------

    private val delegate = RequestPerformer()

    // -- Performer Implementation ------------------------------------------------------------------------------------

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        // The delegate gets the converted event rather than the original, along with the caller's
        // callback, so completion is left entirely to RequestPerformer.
        delegate.perform(flox, event.toRequestEvent(flox), callback)
    }
}
