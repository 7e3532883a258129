/*
 * Called as the RUM action mapper: map hands the event to processAction. That method rewrites the
 * view name in place with the inherited normalize and returns the same event.
 */
package classname

import com.datadog.android.rum.model.ActionEvent
import com.datadog.android.event.EventMapper

/** Normalizes the view name of an [ActionEvent]. */
class ActionEventProcessor : ClassNameNormalizer(), EventMapper<ActionEvent> {

    override fun map(event: ActionEvent): ActionEvent {
        return processAction((event as ActionEvent))
    }

    fun processAction(event: ActionEvent): ActionEvent {
        val target = event.view
        target.name = normalize(target.name)
        return event
    }
}
