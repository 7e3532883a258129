package vast.model

/**
 * The Linear element of a creative.
 */
interface Linear {
    val trackingEvents: List<TrackingEvent2>
}
