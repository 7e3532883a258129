/*
 * Called as the RUM long-task mapper: processLongTask replaces the event's view name with its
 * normalized form in place and hands back the same event object.
 */
package classname

import com.datadog.android.rum.model.LongTaskEvent
import com.datadog.android.event.EventMapper

/** Normalizes the view name of a [LongTaskEvent]. */
class LongTaskEventProcessor : ClassNameNormalizer(), EventMapper<LongTaskEvent> {

    override fun map(event: LongTaskEvent): LongTaskEvent {
        return processLongTask((event as LongTaskEvent))
    }

    fun processLongTask(event: LongTaskEvent): LongTaskEvent {
        val target = event.view
        target.name = normalize(target.name)
        return event
    }
}
