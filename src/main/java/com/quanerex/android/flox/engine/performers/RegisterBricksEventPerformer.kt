/*
 * Handles an event carrying a list of bricks. It removes those bricks from the Flox instance and
 * reports completion at once. It then passes the same list, with the module and current context,
 * to a brick tracker on a coroutine dispatched to IO.
 */
package com.quanerex.android.flox.engine.performers

import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.RegisterBricksEventData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.utils.FloxCoroutineScope as ScopeWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.fenrerio.tracking.FloxBrickTracker

class RegisterBricksEventPerformer : Performer {

    private var brickRepository: FloxBrickTracker = FloxBrickTracker()
    private var scope = ScopeWrapper(dispatcher = Dispatchers.IO)

    override fun perform(
        flox: Flox,
        event: FloxEvent<*>,
        completionCallback: CompletionCallback?,
    ) {
        // Events without brick data return without calling the completion callback.
        val data = event.eventData<RegisterBricksEventData>()?.bricks ?: return
        flox.removeBricks(data)
        completionCallback?.onComplete()

        scope.launch {
            brickRepository.trackBricks(flox.floxModule, data, flox.currentContext)
            scope.cancel()
        }
    }
}
