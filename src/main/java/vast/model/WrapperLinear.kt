/*
 * Implements Linear by overriding trackingEvents; videoClicks may be null.
 */
package vast.model

data class WrapperLinear(
    override val trackingEvents: List<TrackingEvent2>,
    val videoClicks: VideoClicks?
) : Linear
