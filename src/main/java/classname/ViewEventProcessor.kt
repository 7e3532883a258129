/*
 * Called as the RUM view mapper: processView overwrites the view name with the inherited normalize
 * result and returns the very event it received.
 */
package classname

import com.datadog.android.rum.model.ViewEvent
import com.datadog.android.rum.event.ViewEventMapper as ViewProcessor

/** Normalizes the view name of a [ViewEvent]. */
class ViewEventProcessor : ClassNameNormalizer(), ViewProcessor {

    override fun map(event: ViewEvent): ViewEvent {
        return processView((event as ViewEvent))
    }

    fun processView(event: ViewEvent): ViewEvent {
        val view = event.view
        view.name = normalize(view.name)
        return event
    }
}
