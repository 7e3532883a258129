package app.tracking7

import mapping.decorator.CompositeMapDecorator
import mapping.decorator.MapDecorator
import app.tracking8.MelidataTracker
import app.tracking8.TrackingListener

/**
 * A singleton-like event tracking system that forwards events to a [TrackingListener].
 *
 * This class supports the decoration of event attributes through a chain of [MapDecorator]s,
 * allowing flexible enrichment or transformation of metadata.
 *
 * The default instance is lazily initialized using a [Lazy] delegate to avoid eager instantiation.
 */
class EventTracker(
    private val tracker: TrackingListener = MelidataTracker()
) {

    /**
     * Every added decorator is applied to each event passed to track.
     */
    private val decorators = CompositeMapDecorator()

    companion object {
        // Built on first access only, with the default listener; later calls return the same
        // instance.
        private val lazyInstance = lazy { EventTracker() }

        /**
         * Retrieves the default [EventTracker] instance, lazily initializing it if necessary.
         */
        val Instance: EventTracker get() = lazyInstance.value
    }

    /**
     * Adds a [MapDecorator] to the internal chain.
     *
     * @param decorator The decorator to be applied to the event's attribute map before tracking.
     */
    fun addDecorator(decorator: MapDecorator) {
        decorators.addDecorator(decorator)
    }

    /**
     * Fires a tracking event by forwarding the decorated attribute map and event metadata to [tracker].
     *
     * @param event The feed telemetry event containing type, name, and raw attribute map.
     * @param params Optional custom parameters to forward along with the event.
     */
    fun track(
        event: FeedTelemetry,
        params: Any?
    ) {
        // May return null, in which case the listener gets no decoration instead of an empty one.
        val decoratedAttrs = decorators.decorate(event.attributes)

        tracker.onTrack(
            event.type,
            event.name,
            decoratedAttrs?.let { attrs -> EventData(attrs.entries.associate { (k, v) -> k.toString() to v }) },
            params
        )
    }
}
