package classname

import com.datadog.android.rum.model.ActionEvent
import serialization.EventMapper

/** Normalizes the view name of an [ActionEvent]. */
class ActionEventProcessor : ClassNameNormalizer(), EventMapper {

    /**
     * Throws ClassCastException if given anything but an ActionEvent.
     */
    override fun process(event: Any): Any {
        return processAction((event as ActionEvent))
    }

    fun processAction(event: ActionEvent): ActionEvent {
        val target = event.view
        // Rewrites the view name in place; the same event object is returned.
        target.name = normalize(target.name)
        return event
    }
}
