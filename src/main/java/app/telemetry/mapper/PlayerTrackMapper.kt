package app.telemetry.mapper

import com.quanerex.android.mplay_tv.app.common.telemetry.NextContentModel
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.continuewatching.model.ContinueWatchingModel
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.ContentDTO
import com.quanerex.android.mplay_tv.app.feature.player.presentation.telemetry.PlayerTrackDefinition
import com.quanerex.android.mplay_tv.app.feature.player.utils.DirectionResolver
import com.quanerex.android.mplay_tv.app.live.epg.EpgHandler
import app.telemetry.events.AdEvent2
import app.telemetry.events.IntervalEvent
import app.telemetry.events.IntroEvent
import app.telemetry.events.NextContentEvent
import app.telemetry.events.PauseEvent
import app.telemetry.events.PauseScreenAdEvent
import app.telemetry.events.PauseScreenAdVisibleEvent
import com.quanerex.android.mplay_tv.app.telemetry.events.PlaybackTrackEvent
import app.telemetry.events.SkipEvent
import app.telemetry.events.SkipViewedEvent
import app.telemetry.events.SkippableAdEvent
import app.telemetry.events.TimeToPlayEvent
import app.telemetry.events.TrackingEvent2
import com.quanerex.android.mplay_tv.playback.tracking.PlaybackEvent

/**
 * Turns each PlaybackEvent subtype into its TrackingEvent2. Every event fills the same content
 * fields (id, lowercased type, age rating, duration, source model, positionId) from a nullable
 * ContentDTO, so a null content still yields an event with those fields null.
 */
internal class PlayerTrackMapper(private val epgHandler: EpgHandler) {

    /**
     * The when has no else branch, so it must list every PlaybackEvent subtype. A new subtype
     * fails compilation here until it is mapped. The definition argument reaches only the mappers
     * that resolve the EPG entry through findForDefinition; the continue-watching models reach
     * only mapNextContentTrack.
     */
    fun toTrackModel(
        content: ContentDTO?,
        playerTrackData: PlaybackEvent,
        positionId: String?,
        sourceModel: SourceModel?,
        definition: PlayerTrackDefinition?,
        continueWatchingModelPrevious: ContinueWatchingModel?,
        continueWatchingModelNext: ContinueWatchingModel?
    ): TrackingEvent2 = when (playerTrackData) {
        is PlaybackEvent.PlaybackTrackData ->
            mapTrailerTrack(content, sourceModel, playerTrackData, positionId, definition)

        is PlaybackEvent.PlaybackAdEndTrackData ->
            mapSeriesTrack(content, sourceModel, playerTrackData, positionId)

        is PlaybackEvent.PlaybackAdPauseTrackData ->
            mapPromoTrack(content, sourceModel, playerTrackData, positionId)

        is PlaybackEvent.PlaybackAdSkipTrackData ->
            mapSeasonTrack(content, sourceModel, playerTrackData, positionId)

        is PlaybackEvent.PlaybackAdTrackData ->
            mapEpisodeTrack(content, sourceModel, playerTrackData, positionId)

        is PlaybackEvent.PlaybackTrackProgressionData ->
            mapChannelTrack(content, sourceModel, playerTrackData, positionId)

        is PlaybackEvent.PlaybackAdSelectTrackData ->
            mapMovieTrack(content, sourceModel, playerTrackData, positionId)

        is PlaybackEvent.PauseGalveZoStartTrackData ->
            mapShortTrack(content, sourceModel, playerTrackData, positionId)

        is PlaybackEvent.PauseGalveZoCloseTrackData ->
            mapSimpleTrack(content, sourceModel, playerTrackData, positionId)

        is PlaybackEvent.PlaybackStarTrackData ->
            mapLiveEventTrack(content, sourceModel, playerTrackData, positionId, definition)

        is PlaybackEvent.PlaybackSkipIntroTrackData ->
            mapClipTrack(content, sourceModel, playerTrackData, positionId, definition)

        is PlaybackEvent.PlaybackNextContentTrackData ->
            mapNextContentTrack(
                content,
                sourceModel,
                playerTrackData,
                positionId,
                definition,
                continueWatchingModelPrevious,
                continueWatchingModelNext
            )
    }

    /**
     * Resolves the EPG entry with findForDefinition, so the reported epgId depends on the player
     * definition, unlike the ad mappers that use findCurrent. The lookup runs once for epgId and
     * again for epgContentId. genres?.get(0) is null when genres is null but throws when genres is
     * an empty list.
     */
    private fun mapTrailerTrack(
        content: ContentDTO?, model: SourceModel?, track: PlaybackEvent.PlaybackTrackData,
        positionId: String?, definition: PlayerTrackDefinition?
    ): PlaybackTrackEvent = PlaybackTrackEvent(
        contentId = content?.id,
        type = content?.type?.lowercase(),
        ageRating = content?.rating?.ageClassification,
        duration = content?.duration?.toInt(),
        model = model,
        positionId = positionId,
        epgId = content?.epg?.let { epgHandler.findForDefinition(it, definition) }?.id,
        epgContentId = content?.epg?.let { epgHandler.findForDefinition(it, definition) }?.content?.id,
        mainCategory = content?.genres?.get(0),
        audioTrack = track.audioTrack,
        contentPosition = epgHandler.positionForType(content?.type, track.currentPercentage),
        contentTime = epgHandler.positionForType(content?.type, track.currentSeconds),
        subtitleTrack = track.subtitleTrack
    )

    /**
     * Builds a SkipEvent from ad-end data. The EPG entry comes from findCurrent, with no
     * definition involved. The ad's own length goes to adDuration, because duration already holds
     * the content length.
     */
    private fun mapSeriesTrack(
        content: ContentDTO?, model: SourceModel?, track: PlaybackEvent.PlaybackAdEndTrackData,
        positionId: String?
    ): SkipEvent = SkipEvent(
        contentId = content?.id,
        type = content?.type?.lowercase(),
        ageRating = content?.rating?.ageClassification,
        duration = content?.duration?.toInt(),
        model = model,
        positionId = positionId,
        epgId = content?.epg?.let { epgHandler.findCurrent(it) }?.id,
        epgContentId = content?.epg?.let { epgHandler.findCurrent(it) }?.content?.id,
        // Event custom
        adPosition = track.adPosition,
        contentAdStart = track.contentAdStart,
        contentAdTimestamp = track.contentAdTimestamp,
        adDuration = track.duration,
        adSequence = track.adSequence,
        adId = track.adId,
        creativeAdId = track.creativeAdId,
        creativeId = track.creativeId,
        skippableFrom = track.skippableFrom,
        adType = track.adType,
        interactiveType = track.interactiveType,
        couponId = track.couponId
    )

    /**
     * Ad playback event. It uses the same fields as mapSeriesTrack but has no skippableFrom,
     * because AdEvent2 is built without it.
     */
    private fun mapEpisodeTrack(
        content: ContentDTO?, model: SourceModel?, track: PlaybackEvent.PlaybackAdTrackData,
        positionId: String?
    ): AdEvent2 = AdEvent2(
        contentId = content?.id,
        type = content?.type?.lowercase(),
        ageRating = content?.rating?.ageClassification,
        duration = content?.duration?.toInt(),
        model = model,
        positionId = positionId,
        epgId = content?.epg?.let { epgHandler.findCurrent(it) }?.id,
        epgContentId = content?.epg?.let { epgHandler.findCurrent(it) }?.content?.id,
        // Event custom
        adPosition = track.adPosition,
        contentAdStart = track.contentAdStart,
        contentAdTimestamp = track.contentAdTimestamp,
        adDuration = track.duration,
        adSequence = track.adSequence,
        adId = track.adId,
        creativeAdId = track.creativeAdId,
        creativeId = track.creativeId,
        adType = track.adType,
        interactiveType = track.interactiveType,
        couponId = track.couponId
    )

    /**
     * Ad selection event. Unlike the other ad mappers it sends optionsList, selectedOption and
     * interactionMethod, and it has no interactiveType. The EPG entry comes from findCurrent.
     */
    private fun mapMovieTrack(
        content: ContentDTO?, model: SourceModel?, track: PlaybackEvent.PlaybackAdSelectTrackData,
        positionId: String?
    ): SkippableAdEvent = SkippableAdEvent(
        contentId = content?.id,
        type = content?.type?.lowercase(),
        ageRating = content?.rating?.ageClassification,
        duration = content?.duration?.toInt(),
        model = model,
        positionId = positionId,
        epgId = content?.epg?.let { epgHandler.findCurrent(it) }?.id,
        epgContentId = content?.epg?.let { epgHandler.findCurrent(it) }?.content?.id,
        // Event custom

        adPosition = track.adPosition,
        contentAdStart = track.contentAdStart,
        contentAdTimestamp = track.contentAdTimestamp,
        adDuration = track.duration,
        adSequence = track.adSequence,
        adId = track.adId,
        creativeAdId = track.creativeAdId,
        creativeId = track.creativeId,
        skippableFrom = track.skippableFrom,
        adType = track.adType,
        optionsList = track.optionsList,
        selectedOption = track.selectedOption,
        interactionMethod = track.interactionMethod,
        couponId = track.couponId
    )

    /**
     * Ad skip event. It is the only ad mapper that sends viewedDuration, alongside skippableFrom.
     * track.duration is the ad length and is sent as adDuration.
     */
    private fun mapSeasonTrack(
        content: ContentDTO?, model: SourceModel?, track: PlaybackEvent.PlaybackAdSkipTrackData,
        positionId: String?
    ): SkipViewedEvent = SkipViewedEvent(
        contentId = content?.id,
        type = content?.type?.lowercase(),
        ageRating = content?.rating?.ageClassification,
        duration = content?.duration?.toInt(),
        model = model,
        positionId = positionId,
        epgId = content?.epg?.let { epgHandler.findCurrent(it) }?.id,
        epgContentId = content?.epg?.let { epgHandler.findCurrent(it) }?.content?.id,
        // Event custom
        adPosition = track.adPosition,
        contentAdStart = track.contentAdStart,
        contentAdTimestamp = track.contentAdTimestamp,
        adDuration = track.duration,
        adSequence = track.adSequence,
        adId = track.adId,
        creativeAdId = track.creativeAdId,
        creativeId = track.creativeId,
        skippableFrom = track.skippableFrom,
        viewedDuration = track.viewedDuration,
        adType = track.adType,
        interactiveType = track.interactiveType,
        couponId = track.couponId
    )

    /**
     * Skip-intro event. It uses the definition-based EPG lookup and the playback position fields.
     * The intro start is sent under the field name start. As in mapTrailerTrack, an empty non-null
     * genres list throws at get(0).
     */
    private fun mapClipTrack(
        content: ContentDTO?, model: SourceModel?, track: PlaybackEvent.PlaybackSkipIntroTrackData,
        positionId: String?, definition: PlayerTrackDefinition?
    ): IntroEvent = IntroEvent(
        contentId = content?.id,
        type = content?.type?.lowercase(),
        ageRating = content?.rating?.ageClassification,
        duration = content?.duration?.toInt(),
        model = model,
        positionId = positionId,
        epgId = content?.epg?.let { epgHandler.findForDefinition(it, definition) }?.id,
        epgContentId = content?.epg?.let { epgHandler.findForDefinition(it, definition) }?.content?.id,
        mainCategory = content?.genres?.get(0),
        audioTrack = track.audioTrack,
        contentPosition = epgHandler.positionForType(content?.type, track.currentPercentage),
        contentTime = epgHandler.positionForType(content?.type, track.currentSeconds),
        subtitleTrack = track.subtitleTrack,
        start = track.introStart,
        introDuration = track.introDuration
    )

    /**
     * Time-to-play event, built from PlaybackStarTrackData. It uses the definition-based EPG
     * lookup, and timeToPlay is copied as given by the track.
     */
    private fun mapLiveEventTrack(
        content: ContentDTO?, model: SourceModel?, track: PlaybackEvent.PlaybackStarTrackData,
        positionId: String?, definition: PlayerTrackDefinition?
    ): TimeToPlayEvent = TimeToPlayEvent(
        contentId = content?.id,
        type = content?.type?.lowercase(),
        ageRating = content?.rating?.ageClassification,
        duration = content?.duration?.toInt(),
        model = model,
        positionId = positionId,
        epgId = content?.epg?.let { epgHandler.findForDefinition(it, definition) }?.id,
        epgContentId = content?.epg?.let { epgHandler.findForDefinition(it, definition) }?.content?.id,
        mainCategory = content?.genres?.get(0),
        audioTrack = track.audioTrack,
        contentPosition = epgHandler.positionForType(content?.type, track.currentPercentage),
        contentTime = epgHandler.positionForType(content?.type, track.currentSeconds),
        subtitleTrack = track.subtitleTrack,
        timeToPlay = track.timeToPlay
    )

    /**
     * Progression interval event. Unlike the other position-carrying mappers it uses findCurrent,
     * so the EPG entry ignores the player definition. intervalSeconds comes straight from the
     * track.
     */
    private fun mapChannelTrack(
        content: ContentDTO?, model: SourceModel?, track: PlaybackEvent.PlaybackTrackProgressionData,
        positionId: String?
    ): IntervalEvent = IntervalEvent(
        contentId = content?.id,
        type = content?.type?.lowercase(),
        ageRating = content?.rating?.ageClassification,
        duration = content?.duration?.toInt(),
        model = model,
        positionId = positionId,
        epgId = content?.epg?.let { epgHandler.findCurrent(it) }?.id,
        epgContentId = content?.epg?.let { epgHandler.findCurrent(it) }?.content?.id,
        mainCategory = content?.genres?.get(0),
        audioTrack = track.audioTrack,
        contentPosition = epgHandler.positionForType(content?.type, track.currentPercentage),
        contentTime = epgHandler.positionForType(content?.type, track.currentSeconds),
        subtitleTrack = track.subtitleTrack,
        intervalSeconds = track.intervalSeconds
    )

    /**
     * Next/previous content event. The reported target is taken from one of the two
     * continue-watching models, chosen by the track's timeMarkId. Either model may be null, in
     * which case the nextContentModel fields are null.
     */
    private fun mapNextContentTrack(
        content: ContentDTO?,
        model: SourceModel?,
        track: PlaybackEvent.PlaybackNextContentTrackData,
        positionId: String?,
        definition: PlayerTrackDefinition?,
        continueWatchingModelPrevious: ContinueWatchingModel?,
        continueWatchingModelNext: ContinueWatchingModel?
    ): NextContentEvent {
        // Only the exact literal "manual_previous_content" selects the previous model. Any other
        // timeMarkId, including null, reports the next model.
        val isSendPreviousContent = track.timeMarkId == "manual_previous_content"
        // The chosen model is also passed to DirectionResolver. This keeps the reported direction
        // consistent with the reported nextContentId and type.
        val continueWatchingModel =
            if (isSendPreviousContent) continueWatchingModelPrevious else continueWatchingModelNext
        // timeMarkId is sent unchanged, so the receiver can tell manual previous from other
        // triggers. The EPG entry uses the definition-based lookup.
        return NextContentEvent(
            contentId = content?.id,
            type = content?.type?.lowercase(),
            ageRating = content?.rating?.ageClassification,
            duration = content?.duration?.toInt(),
            model = model,
            positionId = positionId,
            epgId = content?.epg?.let { epgHandler.findForDefinition(it, definition) }?.id,
            epgContentId = content?.epg?.let { epgHandler.findForDefinition(it, definition) }?.content?.id,
            mainCategory = content?.genres?.get(0),
            audioTrack = track.audioTrack,
            contentPosition = epgHandler.positionForType(content?.type, track.currentPercentage),
            contentTime = epgHandler.positionForType(content?.type, track.currentSeconds),
            subtitleTrack = track.subtitleTrack,
            timeMarkId = track.timeMarkId,
            nextContentModel = NextContentModel(
                nextContentId = continueWatchingModel?.contentId,
                type = continueWatchingModel?.contentType?.lowercase(),
                direction = DirectionResolver.resolveDirectionFor(content, continueWatchingModel)
            )
        )
    }

    /**
     * Pause-screen ad start event. It carries no EPG fields and no playback position, only the ad
     * delay, the rate limit and the ad start/timestamp values.
     */
    private fun mapShortTrack(
        content: ContentDTO?,
        model: SourceModel?,
        track: PlaybackEvent.PauseGalveZoStartTrackData,
        positionId: String?
    ): PauseScreenAdEvent = PauseScreenAdEvent(
        contentId = content?.id,
        type = content?.type?.lowercase(),
        ageRating = content?.rating?.ageClassification,
        duration = content?.duration?.toInt(),
        model = model,
        positionId = positionId,
        // Event custom
        delayShowAds = track.delayShowAds,
        rateLimitZendaVio = track.rateLimitZendaVio,
        contentAdStart = track.contentAdStart,
        contentAdTimestamp = track.contentAdTimestamp
    )

    /**
     * Built from PlaybackAdPauseTrackData. It is the only ad mapper that sends pausedAt. The EPG
     * entry comes from findCurrent.
     */
    private fun mapPromoTrack(
        content: ContentDTO?, model: SourceModel?, track: PlaybackEvent.PlaybackAdPauseTrackData,
        positionId: String?
    ): PauseEvent = PauseEvent(
        contentId = content?.id,
        type = content?.type?.lowercase(),
        ageRating = content?.rating?.ageClassification,
        duration = content?.duration?.toInt(),
        model = model,
        positionId = positionId,
        epgId = content?.epg?.let { epgHandler.findCurrent(it) }?.id,
        epgContentId = content?.epg?.let { epgHandler.findCurrent(it) }?.content?.id,
        // Event custom
        adPosition = track.adPosition,
        contentAdStart = track.contentAdStart,
        contentAdTimestamp = track.contentAdTimestamp,
        adDuration = track.duration,
        adSequence = track.adSequence,
        adId = track.adId,
        creativeAdId = track.creativeAdId,
        creativeId = track.creativeId,
        pausedAt = track.pausedAt,
        adType = track.adType,
        interactiveType = track.interactiveType,
        couponId = track.couponId
    )

    /**
     * Pause-screen ad close event. contentAdTimestamp is filled from track.pauseStartTimestamp,
     * not from a contentAdTimestamp field. contentAdVisibleTime is added on top of the fields sent
     * by mapShortTrack.
     */
    private fun mapSimpleTrack(
        content: ContentDTO?,
        model: SourceModel?,
        track: PlaybackEvent.PauseGalveZoCloseTrackData,
        positionId: String?
    ): PauseScreenAdVisibleEvent = PauseScreenAdVisibleEvent(
        contentId = content?.id,
        type = content?.type?.lowercase(),
        ageRating = content?.rating?.ageClassification,
        duration = content?.duration?.toInt(),
        model = model,
        positionId = positionId,
        // Event custom
        delayShowAds = track.delayShowAds,
        rateLimitZendaVio = track.rateLimitZendaVio,
        contentAdStart = track.contentAdStart,
        contentAdTimestamp = track.pauseStartTimestamp,
        contentAdVisibleTime = track.contentAdVisibleTime
    )
}
