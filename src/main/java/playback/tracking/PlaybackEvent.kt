/*
 * Defines the payloads of playback tracking events as one sealed family of immutable data classes,
 * with no behavior of their own. Content events carry the current audio and subtitle tracks and
 * the playhead as a percentage and in seconds, ad events carry ad identifiers and placement, and
 * pause-ad events carry timing and rate-limit values. Being data classes, each gets value
 * equality, copy and toString from its constructor fields.
 */
package playback.tracking

/**
 * Every subclass is declared in this file, so a `when` over PlaybackEvent can be exhaustive
 * without else. Adding a subclass breaks any such `when` used as an expression until it gets a new
 * branch.
 */
sealed class PlaybackEvent{
    /**
     * Every field is nullable, so consumers must handle each being absent. The same four fields
     * recur in the next four classes, but no shared supertype exposes them, so each class has to
     * be matched separately.
     */
    data class PlaybackTrackData(
        val audioTrack:String?,
        val currentPercentage:Int?,
        val currentSeconds:Int?,
        val subtitleTrack:String?
    ):PlaybackEvent()

    /**
     * intervalSeconds is non-null, unlike the inherited-style track fields, so it must be supplied
     * on construction.
     */
    data class PlaybackTrackProgressionData(
        val audioTrack:String?,
        val currentPercentage:Int?,
        val currentSeconds:Int?,
        val subtitleTrack:String?,
        val intervalSeconds:Int
    ):PlaybackEvent()

    /**
     * timeToPlay is nullable like the rest.
     */
    data class PlaybackStarTrackData(
        val audioTrack:String?,
        val currentPercentage:Int?,
        val currentSeconds:Int?,
        val subtitleTrack:String?,
        val timeToPlay:Int?
    ):PlaybackEvent()

    /**
     * introStart and introDuration are nullable independently, so either may be present without
     * the other.
     */
    data class PlaybackSkipIntroTrackData(
        val audioTrack:String?,
        val currentPercentage:Int?,
        val currentSeconds:Int?,
        val subtitleTrack:String?,
        val introStart:Int?,
        val introDuration:Int?
    ):PlaybackEvent()

    /**
     * timeMarkId is the only required field here.
     */
    data class PlaybackNextContentTrackData(
        val audioTrack:String?,
        val currentPercentage:Int?,
        val currentSeconds:Int?,
        val subtitleTrack:String?,
        val timeMarkId:String
    ):PlaybackEvent()

    //Ads
    data class PlaybackAdTrackData(
        val adPosition:String?,
        val contentAdStart:Int?,
        val contentAdTimestamp:Float?,
        val duration:Int?,
        val adSequence:Int?,
        val adId:String?,
        val creativeAdId:String?,
        val creativeId:String?,
        val adType:String?,
        val interactiveType:List<*>?,
        val couponId:String?
    ):PlaybackEvent()

    /**
     * The fields match PlaybackAdEndTrackData except that pausedAt takes the place of
     * skippableFrom. Equality is per class, so equal values in different ad classes never compare
     * equal.
     */
    data class PlaybackAdPauseTrackData(
        val adPosition:String?,
        val contentAdStart:Int?,
        val contentAdTimestamp:Float?,
        val duration:Int?,
        val adSequence:Int?,
        val adId:String?,
        val creativeAdId:String?,
        val creativeId:String?,
        val pausedAt:Int?,
        val adType:String?,
        val interactiveType:List<*>?,
        val couponId:String?
    ):PlaybackEvent()

    /**
     * Adds both skippableFrom and viewedDuration to the common ad fields.
     */
    data class PlaybackAdSkipTrackData(
        val adPosition:String?,
        val contentAdStart:Int?,
        val contentAdTimestamp:Float?,
        val duration:Int?,
        val adSequence:Int?,
        val adId:String?,
        val creativeAdId:String?,
        val creativeId:String?,
        val skippableFrom:Int?,
        val viewedDuration:Int?,
        val adType:String?,
        val interactiveType:List<*>?,
        val couponId:String?
    ):PlaybackEvent()

    /**
     * Drops interactiveType and adds optionsList, selectedOption and interactionMethod.
     * optionsList is List<*>, so its elements are untyped, and data-class equality compares them
     * element by element.
     */
    data class PlaybackAdSelectTrackData(
        val adPosition:String?,
        val contentAdStart:Int?,
        val contentAdTimestamp:Float?,
        val duration:Int?,
        val adSequence:Int?,
        val adId:String?,
        val creativeAdId:String?,
        val creativeId:String?,
        val skippableFrom:Int?,
        val adType:String?,
        val optionsList:List<*>?,
        val selectedOption: String?,
        val interactionMethod:String?,
        val couponId:String?
    ):PlaybackEvent()

    /**
     * Same field list as PlaybackAdPauseTrackData with skippableFrom in place of pausedAt.
     */
    data class PlaybackAdEndTrackData(
        val adPosition:String?,
        val contentAdStart:Int?,
        val contentAdTimestamp:Float?,
        val duration:Int?,
        val adSequence:Int?,
        val adId:String?,
        val creativeAdId:String?,
        val creativeId:String?,
        val skippableFrom:Int?,
        val adType:String?,
        val interactiveType:List<*>?,
        val couponId:String?
    ):PlaybackEvent()

    //Pause Ad Playback Start
    data class PauseGalveZoStartTrackData(
        val delayShowAds:Int?,
        val rateLimitZendaVio:Int?,
        val contentAdStart:Int,
        val pauseStartTimestamp:String
    ):PlaybackEvent()

    //Pause Ad Playback Close
    data class PauseGalveZoCloseTrackData(
        val delayShowAds:Int?,
        val rateLimitZendaVio:Int?,
        val contentAdStart:Int,
        val pauseStartTimestamp:String,
        val contentAdVisibleTime:Int
    ):PlaybackEvent()
}
