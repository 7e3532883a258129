/*
 * Runs one of two event lists depending on a condition evaluated against the flox: onTrue when the
 * condition yields true, onFalse when it yields false.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import addresses.flox.bridge.dispatchBricks
import com.quanerex.android.addresses.core.framework.flox.events.data.IfEventData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer

/**
 * Performer that evaluates a condition and dispatches the corresponding events: either a
 * [IfEventData.onTrue] or [IfEventData.onFalse].
 *
 * @see IfEventData
 */
@addresses.flox.Performer(key = "if", dataType = com.quanerex.android.addresses.core.framework.flox.events.data.IfEventData::class)
internal class IfEventPerformer : Performer {

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        val data = event.data as IfEventData?
            ?: throw IllegalArgumentException("The if event performer require the data to be not null.")

        // evaluate returns a nullable Boolean, so a null result dispatches neither list. A null
        // list for the chosen branch also dispatches nothing; for example, a false result with
        // onFalse null leaves the screen untouched.
        data.condition.evaluate(flox)?.let { result ->
            (if (result) data.onTrue else data.onFalse)?.let { floxEvents ->
                floxEvents.dispatchBricks(flox)
            }
        }

        // Completion is reported right after dispatching, whether or not anything was dispatched.
        callback?.onComplete()
    }
}
