/*
 * Runs the runnable carried by ProgrammaticEventData, the payload that createProgrammaticEvent
 * builds, and then reports completion. A null payload or a null runnable is skipped rather than
 * rejected.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import com.quanerex.android.addresses.core.framework.flox.events.data.ProgrammaticEventData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer

@addresses.flox.Performer(key = "programmatic", dataType = com.quanerex.android.addresses.core.framework.flox.events.data.ProgrammaticEventData::class)
internal class ProgrammaticEventPerformer : Performer {

    // -- Performer Implementation ------------------------------------------------------------------------------------

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        (event.data as ProgrammaticEventData?)?.runnable?.run()
        // Completion is reported as soon as the runnable returns. Work that the runnable starts
        // asynchronously may still be running at that point.
        callback?.onComplete()
    }
}
