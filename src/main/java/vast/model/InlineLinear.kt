/*
 * Linear creative data; trackingEvents overrides Linear, while skipoffset and videoClicks may be
 * absent.
 */
package vast.model

data class InlineLinear(
        val duration: Double,
        val mediaFiles: List<MediaFile>,
        val closedCaptionFiles: List<ClosedCaptionFile>,
        override val trackingEvents: List<TrackingEvent2>,
        val skipoffset: Double?,
        val videoClicks: VideoClicks?
) : Linear
