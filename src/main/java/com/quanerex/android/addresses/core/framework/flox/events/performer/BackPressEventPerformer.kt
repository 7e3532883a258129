/*
 * Forwards a "back_press" event to the host activity's back handling, then reports completion to
 * the caller.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer

/**
 * Performer that handles the back press action.
 */
@addresses.flox.Performer(key = "back_press", dataType = Any::class)
internal class BackPressEventPerformer : Performer {

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        // With a null activity the back press is skipped, but completion is still signalled.
        flox.activity?.onBackPressed()
        callback?.onComplete()
    }
}
