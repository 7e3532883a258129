/*
 * Clears a container brick's value to hide the progress indicator it holds, taking the container
 * id from the event data. A missing event data, a null container id or an unknown brick is logged
 * and nothing changes. The completion callback runs on every path.
 */
package lanlanor

import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.progress_indicator.HideProgressIndicatorEventData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.utils.FloxLogger

class HideProgressIndicatorPerformer : Performer {

    override fun perform(
        flox: Flox,
        event: FloxEvent<*>,
        callback: CompletionCallback?
    ) {
        // A null data value goes to the final log branch, but data of another type throws
        // ClassCastException at this cast.
        val eventData = event.data as HideProgressIndicatorEventData?
        eventData?.let {
            it.containerBrickId?.let { containerBrickId ->
                flox.getBrick(containerBrickId)?.setBrickValue(null)
                    ?: FloxLogger.log(
                        flox,
                        "HideProgressIndicatorEventPerformer:ERROR, containerBrickId=$containerBrickId not exist. flox=$flox"
                    )
            } ?: FloxLogger.log(
                flox,
                "HideProgressIndicatorEventPerformer:ERROR, containerBrickId is null. flox=${flox}"
            )
        } ?: FloxLogger.log(
            flox,
            "HideProgressIndicatorEventPerformer:ERROR, eventData is null. flox=${flox}"
        )
        // The callback is invoked even when nothing was hidden, so callers cannot tell success
        // from failure here.
        callback?.onComplete()
    }

    companion object
}
