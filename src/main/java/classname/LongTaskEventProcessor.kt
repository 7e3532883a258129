package classname

import com.datadog.android.rum.model.LongTaskEvent
import serialization.EventMapper

/** Normalizes the view name of a [LongTaskEvent]. */
class LongTaskEventProcessor : ClassNameNormalizer(), EventMapper {

    /**
     * Throws ClassCastException if given anything but a LongTaskEvent.
     */
    override fun process(event: Any): Any {
        return processLongTask((event as LongTaskEvent))
    }

    fun processLongTask(event: LongTaskEvent): LongTaskEvent {
        val target = event.view
        // The view name is changed in place and the same event is returned.
        target.name = normalize(target.name)
        return event
    }
}
