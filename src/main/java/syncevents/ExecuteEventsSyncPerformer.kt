package syncevents

import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.request.ExecuteEventsData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.utils.FloxLogger

/**
 * A [Performer] that performs the events of an ExecuteEvent one after the other: each event is
 * dispatched only after the previous one completed, and the callback fires after the last.
 */
class ExecuteEventsSyncPerformer : Performer {

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        // A missing data or event list is logged and the callback is never completed, as in the
        // asynchronous variant.
        val eventsList = (event.data as ExecuteEventsData?)?.events
        if (eventsList == null) {
            FloxLogger.log(flox, "Events cannot be null in ExecuteEventsData to perform ExecuteEventsSyncPerformer")
            return
        }
        executeFrom(flox, eventsList.map { it as FloxEvent<*> }, 0, callback)
    }

    private fun executeFrom(flox: Flox, events: List<FloxEvent<*>>, index: Int, callback: CompletionCallback?) {
        if (index >= events.size) {
            callback?.onComplete()
            return
        }
        flox.dispatchEventWithPerformer(events[index]) {
            executeFrom(flox, events, index + 1, callback)
        }
    }
}
