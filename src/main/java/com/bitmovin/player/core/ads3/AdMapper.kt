/*
 * Turns parsed VAST inline ads and their wrapper chain into flat lists of player tracking events.
 * Each public function delegates to a private builder that merges entries from the wrappers and
 * from the inline ad or linear creative, then maps each raw entry to an AdTrackingEvent subtype.
 * Click data is looked up separately by findTrackingData, and its result can be passed to
 * toTrackers. The object keeps no mutable state, so calls may happen in any order.
 */
package com.bitmovin.player.core.ads3

import com.bitmovin.player.core.events2.AdProgress
import com.bitmovin.player.core.events2.AdProgress.Fraction
import com.bitmovin.player.core.events2.AdProgress.Time
import com.bitmovin.player.core.events2.AdTrackingEvent
import com.bitmovin.player.core.events2.AdTrackingEvent.AcceptInvitationLinear
import com.bitmovin.player.core.events2.AdTrackingEvent.ClickTracking
import com.bitmovin.player.core.events2.AdTrackingEvent.Complete
import com.bitmovin.player.core.events2.AdTrackingEvent.CustomClick
import com.bitmovin.player.core.events2.AdTrackingEvent.FirstQuartile
import com.bitmovin.player.core.events2.AdTrackingEvent.Impression
import com.bitmovin.player.core.events2.AdTrackingEvent.Midpoint
import com.bitmovin.player.core.events2.AdTrackingEvent.Mute
import com.bitmovin.player.core.events2.AdTrackingEvent.OtherAdInteraction
import com.bitmovin.player.core.events2.AdTrackingEvent.Pause
import com.bitmovin.player.core.events2.AdTrackingEvent.Progress
import com.bitmovin.player.core.events2.AdTrackingEvent.Resume
import com.bitmovin.player.core.events2.AdTrackingEvent.Rewind
import com.bitmovin.player.core.events2.AdTrackingEvent.Skip
import com.bitmovin.player.core.events2.AdTrackingEvent.Start
import com.bitmovin.player.core.events2.AdTrackingEvent.StaticResource
import com.bitmovin.player.core.events2.AdTrackingEvent.ThirdQuartile
import com.bitmovin.player.core.events2.AdTrackingEvent.TimeSpentViewing
import com.bitmovin.player.core.events2.AdTrackingEvent.Unmute
import com.bitmovin.player.core.events2.AdTrackingEvent.Verification
import com.bitmovin.vastclient.internal.model.TrackingEventTrigger
import vast.model.InlineAd
import vast.model.InlineLinear
import vast.model.Linear
import vast.model.TrackingEvent2
import vast.model.VideoClicks
import vast.model.Wrapper

internal object AdMapper {
    fun mapImpressions(inlineAd: InlineAd, wrappers: List<Wrapper>): List<AdTrackingEvent> =
        buildImpressions(inlineAd, wrappers)

    fun mapStaticResources(inlineAd: InlineAd, wrappers: List<Wrapper>): List<AdTrackingEvent> =
        buildStaticResources(inlineAd, wrappers)

    fun mapVerifications(inlineAd: InlineAd, wrappers: List<Wrapper>): List<AdTrackingEvent> =
        buildVerifications(inlineAd, wrappers)

    fun mapTrackingEvents(linear: Linear, wrappers: List<Wrapper>): List<AdTrackingEvent> =
        buildTrackingEvents(linear, wrappers)

    fun toTrackers(videoClicks: VideoClicks?): List<AdTrackingEvent> =
        buildTrackers(videoClicks)

    fun findTrackingData(
        inlineLinear: InlineLinear,
        wrappers: List<Wrapper>
    ): VideoClicks? = searchTrackingData(inlineLinear, wrappers)

    private fun buildImpressions(inlineAd: InlineAd, wrappers: List<Wrapper>): List<AdTrackingEvent> =
        (inlineAd.errors + wrappers.flatMap { it.errors }).map { Impression(it) }

    private fun buildStaticResources(inlineAd: InlineAd, wrappers: List<Wrapper>): List<AdTrackingEvent> =
        (inlineAd.impressions + wrappers.flatMap { it.impressions })
            .filter { it.url != "about:blank" }
            .map { StaticResource(it.url, it.id) }

    private fun buildVerifications(inlineAd: InlineAd, wrappers: List<Wrapper>): List<AdTrackingEvent> =
        (wrappers.map { it.viewableImpression } + inlineAd.viewableImpression)
            .filterNotNull()
            .flatMap { vi ->
                (vi.viewable.map { Verification(it, vi.vendor, true) } +
                    vi.notViewable.map { Verification(it, vi.vendor, false) } +
                    vi.viewUndetermined.map { Verification(it, vi.vendor, null) })
            }

    // Falls back to the first linear creative of each wrapper, innermost wrapper first.
    private fun searchTrackingData(inlineLinear: InlineLinear, wrappers: List<Wrapper>): VideoClicks? {
        // Click data on the inline creative always wins, and wrappers are consulted only when it
        // is null.
        inlineLinear.videoClicks?.let { return it }
        for (wrapper in wrappers.reversed()) {
            // Only the first linear creative of a wrapper is checked, so if its videoClicks is
            // null the wrapper is skipped even when a later linear creative has clicks.
            val result = wrapper.creatives
                .mapNotNull { it.linear }
                .firstOrNull()?.videoClicks
            if (result != null) return result
        }
        return null
    }

    private fun buildTrackingEvents(linear: Linear, wrappers: List<Wrapper>): List<AdTrackingEvent> =
        (wrappers.flatMap { wrapper -> wrapper.creatives.mapNotNull { it.linear }.flatMap { it.trackingEvents } } +
            linear.trackingEvents)
            .mapNotNull { toTrackingEvent(it) }

    private fun buildTrackers(videoClicks: VideoClicks?): List<AdTrackingEvent> {
        // A missing VideoClicks gives an empty list rather than null.
        videoClicks ?: return emptyList()
        val clicks = videoClicks.clickTrackings.map { ClickTracking(it.url, it.id) }
        val custom = videoClicks.customClicks.map { CustomClick(it.url, it.id) }
        // Click trackings precede custom clicks in the result.
        return clicks + custom
    }

    /**
     * Returns null for any trigger not listed, which makes callers skip that entry.
     */
    private fun toTrackingEvent(trackingEvent: TrackingEvent2): AdTrackingEvent? = when (trackingEvent.event) {
        TrackingEventTrigger.Start -> Start(trackingEvent.url)
        TrackingEventTrigger.FirstQuartile -> FirstQuartile(trackingEvent.url)
        TrackingEventTrigger.Midpoint -> Midpoint(trackingEvent.url)
        TrackingEventTrigger.ThirdQuartile -> ThirdQuartile(trackingEvent.url)
        TrackingEventTrigger.Complete -> Complete(trackingEvent.url)
        TrackingEventTrigger.Pause -> Pause(trackingEvent.url)
        TrackingEventTrigger.Resume -> Resume(trackingEvent.url)
        TrackingEventTrigger.Skip -> Skip(trackingEvent.url)
        TrackingEventTrigger.Mute -> Mute(trackingEvent.url)
        TrackingEventTrigger.Unmute -> Unmute(trackingEvent.url)
        TrackingEventTrigger.Rewind -> Rewind(trackingEvent.url)
        TrackingEventTrigger.AcceptInvitationLinear -> AcceptInvitationLinear(trackingEvent.url)
        TrackingEventTrigger.TimeSpentViewing -> TimeSpentViewing(trackingEvent.url)
        TrackingEventTrigger.OtherAdInteraction -> OtherAdInteraction(trackingEvent.url)
        // A missing offset and an unparsable offset both end up as Time(0.0), the first through
        // parseOffset and the second through the elvis.
        TrackingEventTrigger.Progress -> Progress(trackingEvent.url, parseOffset(trackingEvent.offset) ?: Time(0.0))
        else -> null
    }

    /**
     * Neither pattern is anchored, so a match anywhere in the string counts.
     */
    private val percentPattern = Regex("""(\d+)%""")
    private val timePattern = Regex("""(\d+):(\d+):(\d+)""")

    // Offset is either a percentage of the ad or an hh:mm:ss time.
    private fun parseOffset(s: String?): AdProgress? {
        // A null offset is treated as the very start of the ad.
        s ?: return Time(0.0)
        // The percentage is tried before the time form, and it is scaled to a fraction, so "25%"
        // becomes Fraction(0.25).
        percentPattern.find(s)?.let {
            return Fraction(it.groupValues[1].toDouble() / 100.0)
        }
        timePattern.find(s)?.let { m ->
            val t = m.groupValues.drop(1).fold(0.0) { acc, g -> acc * 60 + g.toDouble() }
            return Time(t)
        }
        // Reaching here means neither form matched, and toTrackingEvent then falls back to
        // Time(0.0).
        return null
    }
}
