/*
 * Tracks one client-side ad inside a playback stream. Subclasses supply the player and content
 * positions, the position setter and the end notification. This base class derives end time,
 * remaining time, ad position and event names from `currentAd`, `adStartTime`, `offsetSeconds` and
 * `startOffset`. `completed` blocks position updates and changes how `getAdPosition` reports.
 * `currentAd` and `adStartTime` must be set before the time queries return anything but null or
 * sentinel-based values.
 */
package galvezo

import app.callback.NullaryFunction
import app.ad.xml.AdDataParser
import com.quanerex.android.mplay_tv.app.player.ads.ssai.clientsidetracking.TrackingListener
import com.quanerex.android.mplay_tv.app.player.ads.ssai.clientsidetracking.TrackingPredicate
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.Avail
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.ClientSideAd
import com.quanerex.android.mplay_tv.app.player.playback.model.InteractionAdDataDTO
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.interactionbutton.domain.CTAInteractionTypes
import kotlin.math.max

abstract class AbstractGalveZo {
    var completed: Boolean = false

    var clientTracking: TrackingPredicate? = null
    var completionListener: TrackingListener? = null

    var progressTracker: NullaryFunction? = null

    var nextTracker: NullaryFunction? = null

    /**
     * Acts only once the ad's start and duration are known and the remaining time is zero or
     * negative. It then jumps to the ad's end, notifies the subclass and fires the completion
     * listener. For example, with start 100 and duration 30 it calls setPosition(130.0).
     */
    fun completeAd() {
        val ad = currentAd ?: return
        val start = ad.startTimeInSeconds ?: return
        val duration = ad.durationInSeconds ?: return

        val remaining = getRemainingTime() ?: return
        if (remaining > 0) return

        setPosition(start + duration)
        notifyAdEnded()
        completionListener?.onTrackingFired()
    }

    fun updatePosition(position: Double) {
        // Negative positions are dropped, and once `completed` is true no further position is
        // applied.
        if (position < 0 || completed) return

        // A null predicate counts as false, so the position is applied. With position 5.0 and
        // `offsetSeconds` 10, setPosition receives 15.0.
        val shouldSkip = clientTracking?.shouldTrackProgress(position) == true
        if (!shouldSkip) {
            setPosition(position + offsetSeconds)
        }
    }

    fun getInteractionData(): InteractionAdDataDTO? {
        val ad = currentAd ?: return null
        // Only the first extension of this type is used; a missing extension list, creative or
        // content yields null.
        val creative = ad.extensions?.find { creative -> creative.type == "MplayInteractiveAdClip" } ?: return null
        val content = creative.content ?: return null

        return with(AdDataParser) { content.parseInteractionAd() }
    }

    /** Content position minus the ad's duration (-1 when the duration is unknown). */
    fun getRemainingAdTime(): Double {
        // With content position 40.0 and no known duration, the result is 41.0.
        val adDuration = currentAd?.durationInSeconds ?: -1.0
        return getContentPosition() - adDuration
    }

    /** Remaining ad time: the ad's end time minus the current content position. */
    fun getRemainingTime(): Double? = getEndTime()?.minus(getContentPosition())

    /** Ad end time: the ad's start time plus its duration. */
    fun getEndTime(): Double? {
        // Null when `adStartTime` is unset. With start 100 and duration 30 this gives 130.0, so
        // `getRemainingTime` at content position 120.0 returns 10.0.
        val startTime = adStartTime ?: return null
        return currentAd?.durationInSeconds?.let { duration -> startTime + duration }
    }

    fun getPlayedTime(): Double {
        // Not clamped, so it goes negative while the player is before `startOffset`.
        return getPlayerPosition() - startOffset
    }

    /**
     * Translates the interaction type into an ad event, in the case that the interaction
     * is a coupon it will take in count the kind of coupon to send the correct coupon event.
     * If the ad has no interaction type, defaults to null.
     */
    fun getCtaEvents(): List<String>? {
        val interactionAdData = getInteractionData() ?: return null

        val interactionType = interactionAdData.interactionType ?: return null

        val events = ArrayList<String>()
        // A coupon whose CTA text contains "%" maps to the percentage event; a null or plain text
        // maps to the plain coupon event.
        if (interactionType == CTAInteractionTypes.CTA_REDEEM_COUPON.value) {
            val currentCtaText = interactionAdData.ctaText

            if (currentCtaText == null || !currentCtaText.contains("%")) {
                events.add("redeem_coupon")
            } else {
                events.add("redeem_coupon_percentage")
            }
        } else if (interactionType == CTAInteractionTypes.CTA_SHOP_FOLLOW.value) {
            events.add("shop_follow")
        }

        // Interaction types other than the two handled ones yield an empty list rather than null.
        return events
    }

    abstract fun setAdIndex(adIndex: Int)

    fun getAdPosition(): Double {
        return if (completed) {
            getRemainingAdTime()
        } else {
            getContentPosition() - offsetSeconds
        }
    }

    fun getProgressSinceOffset(): Double {
        // Clamped at zero: content position 8.0 with `offsetSeconds` 10 gives 0.0.
        return max(getContentPosition() - offsetSeconds, 0.00)
    }

    fun getAdType(): String {
        val creative = currentAd?.extensions
            ?.find { it.type == "MplayInteractiveAdClip" }
        return if (creative != null) "interactive_ad" else "video_ad"
    }

    /** Applies the pending seek, if one is set, and clears it. */
    fun applyPendingSeek() {
        val pending = pendingSeek
        // -1.0 is the "no pending seek" marker. The seek goes through `updatePosition`, so the
        // offset, the predicate and `completed` all apply. The seek is cleared even when that call
        // ignores it.
        if (pending != -1.0) {
            updatePosition(pending)
            pendingSeek = -1.0
        }
    }

    var currentAd: ClientSideAd? = null
    var avail: Avail? = null
    /**
     * Seconds; `getEndTime` and therefore `getRemainingTime` and `completeAd` depend on it being
     * set.
     */
    var adStartTime: Int? = null

    /**
     * Added in `updatePosition` and subtracted in `getAdPosition` and `getProgressSinceOffset`.
     */
    var offsetSeconds = 0

    var startOffset = 0
    var pendingSeek = -1.0

    abstract fun setPosition(position: Double)

    abstract fun setSkipCount(skipCount: Int)

    abstract fun getAdId(): String

    abstract fun isPlaying(): Boolean

    abstract fun getPlayerPosition(): Double

    abstract fun getContentPosition(): Double

    abstract fun notifyAdEnded()

    abstract fun getAdTitle(): String

    abstract fun onAdFinished()
}
