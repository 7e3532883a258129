/*
 * Builds the parameter map for an ad telemetry event by extending the shared playback parameters
 * of TrackingEvent2 with ad fields. The shared constructor arguments pass straight to the base
 * class. The ad fields stay private here and only surface through buildParams. SkippableAdEvent
 * adds further keys on top of this map.
 */
package app.telemetry.events

import app.util2.NullSafeDefaults.listOrNA
import app.util2.NullSafeDefaults.stringOrNA
import app.util2.NullSafeDefaults.toFloatOrDefault
import app.util2.NullSafeDefaults.toIntOrDefault
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel

open class AdEvent2(
    contentId: String?,
    contentType: String?,
    pgRating: String?,
    runtime: Int?,
    source: SourceModel?,
    playbackSessionId: String?,
    programId: String?,
    vodContentId: String?,
    private val adPosition: String?,
    private val contentAdStart: Int?,
    private val contentAdTimestamp: Float?,
    private val duration: Int?,
    private val adSequence: Int?,
    private val adId: String?,
    private val creativeAdId: String?,
    private val creativeId: String?,
    private val adType: String?,
    private val optionsList: List<*>?,
    private val couponId: String?
) : TrackingEvent2(
    contentId,
    contentType,
    pgRating,
    runtime,
    source,
    playbackSessionId,
    programId,
    vodContentId
) {
    /**
     * The base map has 8 keys and this adds 11 distinct ones, giving 19. With Kotlin's map plus,
     * the right-hand map wins on a clashing key, so an ad value would override a base one.
     */
    override fun buildParams() = super.buildParams() + mapOf(
        "ad_position" to stringOrNA(adPosition),
        "content_ad_start" to toIntOrDefault(contentAdStart),
        "content_ad_timestamp" to toFloatOrDefault(contentAdTimestamp),
        "duration" to toIntOrDefault(duration),
        "ad_id" to stringOrNA(adId),
        "ad_sequence" to toIntOrDefault(adSequence),
        "creative_ad_id" to stringOrNA(creativeAdId),
        "creative_id" to stringOrNA(creativeId),
        "ad_type" to stringOrNA(adType),
        "options_list" to listOrNA(optionsList),
        "coupon_id" to stringOrNA(couponId)
    )

    companion object
}
