/*
 * Lists fifteen VAST tracking events, each constant holding the attribute's camel-case text, such
 * as firstQuartile for FirstQuartile and acceptInvitationLinear for AcceptInvitationLinear.
 */
package com.bitmovin.vastclient.internal.model

/**
 * A Tracking element's event attribute, matched by its exact text.
 */
enum class TrackingEventTrigger(val event: String) {
    Start("start"),
    FirstQuartile("firstQuartile"),
    Midpoint("midpoint"),
    ThirdQuartile("thirdQuartile"),
    Complete("complete"),
    Pause("pause"),
    Resume("resume"),
    Skip("skip"),
    Mute("mute"),
    Unmute("unmute"),
    Rewind("rewind"),
    AcceptInvitationLinear("acceptInvitationLinear"),
    TimeSpentViewing("timeSpentViewing"),
    OtherAdInteraction("otherAdInteraction"),
    Progress("progress"),
}
