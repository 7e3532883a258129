/*
 * Runs the events carried by an execute event, either in series or dispatched together until a
 * render event. Missing data or a missing event list is logged and returns without calling the
 * callback. Series mode keeps its remaining events in a queue on the performer instance, so every
 * run on that instance uses the same queue.
 */
package performers

import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.RenderEventData
import com.quanerex.android.flox.engine.event_data_models.execute.ExecutionMode
import com.quanerex.android.flox.engine.event_data_models.request.ExecuteEventsData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.utils.FloxLogger
import java.util.LinkedList
import java.util.Queue

/**
 * A [Performer] that performs events series and parallel inside ExecuteEvent
 */
class ExecuteEventsPerformer : Performer {

    private val pendingEvents: Queue<FloxEvent<*>> = LinkedList()

    override fun perform(
        flox: Flox,
        event: FloxEvent<*>,
        callback: CompletionCallback?
    ) {
        val data = event.data as ExecuteEventsData?
        if (data == null) {
            FloxLogger.log(
                flox,
                "Data cannot be null in ExecuteEventsData to perform ExecuteEventsPerformer"
            )
            return
        }
        val eventsList = data.events
        if (eventsList == null) {
            FloxLogger.log(
                flox,
                "Events cannot be null in ExecuteEventsData to perform ExecuteEventsPerformer"
            )
            return
        }
        // A null result from the mode lookup is handled the same as parallel.
        when (ExecutionMode.fromString(data.mode)) {
            null -> dispatchUntilRender(flox, callback, eventsList)
            ExecutionMode.PARALLEL -> dispatchUntilRender(flox, callback, eventsList)
            ExecutionMode.SERIES -> {
                pendingEvents.addAll(eventsList)
                executeNextSeries(flox, callback)
            }
        }
    }

    /**
     * Each event's completion callback calls this again, so events run one at a time in list
     * order. With three events, the caller's callback fires only after the third one completes.
     */
    private fun executeNextSeries(flox: Flox, callback: CompletionCallback?) {
        val event = pendingEvents.poll()
        if (event != null) {
            flox.dispatchEventWithPerformer(event) {
                executeNextSeries(flox, callback)
            }
        } else {
            callback?.onComplete()
        }
    }

    private fun dispatchUntilRender(
        flox: Flox,
        callback: CompletionCallback?,
        eventsList: List<FloxEvent<*>>
    ) {

        for (i in eventsList.indices) {

            val currentEvent = eventsList[i]

            // Events before the first render event are dispatched without waiting. For the list
            // [a, render, b, c], a is dispatched and render receives a copied list [b, c].
            // Dispatching stops after render, so b and c are not dispatched here.
            if (currentEvent.type != ACTION_RENDER) {
                flox.dispatchEvent(currentEvent)
            } else {
                // The render event carries the events that follow it
                (currentEvent.data as RenderEventData?)?.pendingEvents =
                    eventsList.subList(i + 1, eventsList.size).toMutableList()

                flox.dispatchEvent(currentEvent)

                break
            }
        }

        // The callback fires as soon as dispatching ends, not when the dispatched events finish,
        // and it also fires when the list is empty.
        callback?.onComplete()
    }

    companion object {
        private const val ACTION_RENDER = "render"
    }
}
