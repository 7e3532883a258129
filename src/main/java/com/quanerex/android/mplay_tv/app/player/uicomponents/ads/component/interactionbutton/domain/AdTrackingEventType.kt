package com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.interactionbutton.domain

import com.quanerex.android.mplay_tv.app.player.playback.model.InteractionAdDataModel

/**
 * Represents the types of tracking events that can be triggered
 * based on user interaction with an ad.
 *
 * Each event type is associated with a selector function that extracts
 * the corresponding tracking URL from an [InteractionAdDataModel].
 *
 * @property FOCUS Tracking event for when the ad or interaction button gains focus.
 * @property CLICK Tracking event for when the user explicitly clicks the interaction button.
 */
internal enum class AdTrackingEventType(
    val urlSelector: (InteractionAdDataModel) -> String?
) {
    /**
     * A null URL makes the tracking call return early with no state change or request.
     */
    FOCUS({ it.focusUrl }),
    /**
     * CLICK uses trackingUrl rather than a click-specific field.
     */
    CLICK({ it.trackingUrl });
}
