package classname

import com.datadog.android.rum.model.ViewEvent
import views.ViewProcessor

/** Normalizes the view name of a [ViewEvent]. */
class ViewEventProcessor : ClassNameNormalizer(), ViewProcessor {

    /**
     * Throws ClassCastException if given anything but a ViewEvent.
     */
    override fun process(event: Any): Any {
        return processView((event as ViewEvent))
    }

    fun processView(event: ViewEvent): ViewEvent {
        val view = event.view
        // The view name is changed in place and the same event is returned.
        view.name = normalize(view.name)
        return event
    }
}
