/*
 * Tracking event typed by TrackingEventTrigger, with URL and optional offset text.
 */
package vast.model

import com.bitmovin.vastclient.internal.model.TrackingEventTrigger

data class TrackingEvent2(
        val event: TrackingEventTrigger,
        val url: String,
        val offset: String?
)
