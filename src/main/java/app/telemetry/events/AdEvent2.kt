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
     * Adds ad keys on top of the base map. With Map plus Map, a key in both keeps the right-hand
     * value, so any collision resolves in favour of the ad fields.
     */
    override fun buildParams() = super.buildParams() + mapOf(
        "ad_position" to adPosition.stringOrNA(),
        "content_ad_start" to contentAdStart.toIntOrDefault(),
        "content_ad_timestamp" to contentAdTimestamp.toFloatOrDefault(),
        "duration" to duration.toIntOrDefault(),
        "ad_id" to adId.stringOrNA(),
        "ad_sequence" to adSequence.toIntOrDefault(),
        "creative_ad_id" to creativeAdId.stringOrNA(),
        "creative_id" to creativeId.stringOrNA(),
        "ad_type" to adType.stringOrNA(),
        "options_list" to optionsList.listOrNA(),
        "coupon_id" to couponId.stringOrNA()
    )

    companion object
}
