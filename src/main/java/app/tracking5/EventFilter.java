/*
 * Predicate deciding whether a TrackingEventData event is accepted.
 */
package app.tracking5;

public interface EventFilter {
    boolean accepts(TrackingEventData eventData);
}
