/*
 * Builds telemetry parameters for a skippable ad. All AdEvent2 arguments are forwarded by
 * position, so their order in the super call must match AdEvent2's constructor. Several of them
 * share a type, so a swap would still compile and would silently put values under the wrong keys.
 */
package app.telemetry.events

import app.util2.NullSafeDefaults.stringOrNA
import app.util2.NullSafeDefaults.toIntOrDefault
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel

class SkippableAdEvent(
    contentId: String?,
    contentType: String?,
    pgRating: String?,
    runtime: Int?,
    source: SourceModel?,
    playbackSessionId: String?,
    programId: String?,
    vodContentId: String?,
    adPosition: String?,
    contentAdStart: Int?,
    contentAdTimestamp: Float?,
    duration: Int?,
    adSequence: Int?,
    adId: String?,
    creativeAdId: String?,
    creativeId: String?,
    private val skippableFrom: Int?,
    adType: String?,
    optionsList: List<*>?,
    private val selectedOption: String?,
    private val interactionMethod: String?,
    couponId: String?,
) : AdEvent2(
    contentId,
    contentType,
    pgRating,
    runtime,
    source,
    playbackSessionId,
    programId,
    vodContentId,
    adPosition,
    contentAdStart,
    contentAdTimestamp,
    duration,
    adSequence,
    adId,
    creativeAdId,
    creativeId,
    adType,
    optionsList,
    couponId
) {
    /**
     * Adds three keys to AdEvent2's 19, giving 22. skippableFrom goes through the integer default
     * helper and the two strings go through the string one.
     */
    override fun buildParams() = super.buildParams() + mapOf(
        "skippable_from" to toIntOrDefault(skippableFrom),
        "selected_option" to stringOrNA(selectedOption),
        "interaction_method" to stringOrNA(interactionMethod)
    )

    companion object
}
