package events

/**
 * An event that the feature flag SDK's emitter carries to its subscribers.
 */
interface Event
