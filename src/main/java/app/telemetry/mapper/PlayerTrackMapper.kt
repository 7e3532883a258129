/*
 * Turns each kind of playback tracking event into the telemetry event type that matches it. The
 * public toTrackModel switches on the sealed PlaybackEvent subtype and hands off to one private
 * mapper per subtype. Most mappers build the same content header: id, lowercased type, age rating,
 * runtime, source and session id. They then add the fields of their own event. Where a program id
 * is needed, the injected EpgHandler finds the EPG entry, either by the player definition or as
 * the current entry. The next-content mapper also picks one of two continue-watching models to
 * describe the neighbouring title.
 */
package app.telemetry.mapper

import com.quanerex.android.mplay_tv.app.common.telemetry.NextContentModel
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.continuewatching.model.ContinueWatchingModel
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.ContentDTO
import com.quanerex.android.mplay_tv.app.feature.player.presentation.telemetry.PlayerTrackDefinition
import com.quanerex.android.mplay_tv.app.feature.player.utils.DirectionResolver
import epg.EpgHandler
import app.telemetry.events.AdEvent2
import app.telemetry.events.IntervalEvent
import app.telemetry.events.IntroEvent
import app.telemetry.events.NextContentEvent
import app.telemetry.events.PauseEvent
import app.telemetry.events.PauseScreenAdEvent
import app.telemetry.events.PauseScreenAdVisibleEvent
import app.telemetry.events.PlaybackEvent as PlaybackTrackEvent
import app.telemetry.events.SkipEvent
import app.telemetry.events.SkipViewedEvent
import app.telemetry.events.SkippableAdEvent
import app.telemetry.events.TimeToPlayEvent
import app.telemetry.events.TrackingEvent2
import playback.tracking.PlaybackEvent

/**
 * Holds only the EpgHandler, so one instance can map events for any content; no state is kept
 * between calls.
 */
class PlayerTrackMapper(private val epgHandler: EpgHandler) {

    /**
     * Only playerTrackData is required; every other argument may be null and simply yields null
     * fields. The when has no else branch, so adding a PlaybackEvent subtype stops compilation
     * until it is mapped here. definition reaches only the four mappers that resolve EPG by
     * definition. The two continue-watching models reach only the next-content mapper.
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
     * Builds a PlaybackEvent, imported as PlaybackTrackEvent to avoid a clash with the input type.
     * Arguments are positional, so their order must match that constructor. The EPG entry comes
     * from findForDefinition, called inside with(epgHandler) so the handler is in scope. The
     * lookup runs once for the program id and again for its content id. Both percentage and
     * seconds pass through positionForType with the content type instead of going out raw.
     * genres?.get(0) takes the first genre and expects a non-empty list whenever genres is
     * present.
     */
    private fun mapTrailerTrack(
        content: ContentDTO?, model: SourceModel?, track: PlaybackEvent.PlaybackTrackData,
        positionId: String?, definition: PlayerTrackDefinition?
    ): PlaybackTrackEvent = PlaybackTrackEvent(
        content?.id,
        content?.type?.lowercase(),
        content?.rating?.ageClassification,
        content?.duration?.toInt(),
        model,
        positionId,
        content?.epg?.let { with(epgHandler) { it.findForDefinition(definition) } }?.id,
        content?.epg?.let { with(epgHandler) { it.findForDefinition(definition) } }?.content?.id,
        content?.genres?.get(0),
        track.audioTrack,
        epgHandler.positionForType(content?.type, track.currentPercentage),
        epgHandler.positionForType(content?.type, track.currentSeconds),
        track.subtitleTrack
    )

    /**
     * Builds a SkipEvent from an ad-end track, with positional arguments in constructor order.
     * Unlike the playback-style mappers, it resolves EPG with findCurrent, which does not depend
     * on a player definition. It sends no genre, audio or subtitle data. After the shared header,
     * it copies the ad fields one for one, including skippableFrom.
     */
    private fun mapSeriesTrack(
        content: ContentDTO?, model: SourceModel?, track: PlaybackEvent.PlaybackAdEndTrackData,
        positionId: String?
    ): SkipEvent = SkipEvent(
        content?.id,
        content?.type?.lowercase(),
        content?.rating?.ageClassification,
        content?.duration?.toInt(),
        model,
        positionId,
        content?.epg?.let { epgHandler.findCurrent(it) }?.id,
        content?.epg?.let { epgHandler.findCurrent(it) }?.content?.id,
        // Event custom
        track.adPosition,
        track.contentAdStart,
        track.contentAdTimestamp,
        track.duration,
        track.adSequence,
        track.adId,
        track.creativeAdId,
        track.creativeId,
        track.skippableFrom,
        track.adType,
        track.interactiveType,
        track.couponId
    )

    /**
     * Builds an AdEvent2 with named arguments, so order here does not matter. The header and EPG
     * ids come from findCurrent, as in the other ad mappers. The optionsList parameter is filled
     * from the track's interactiveType. This event has no skippableFrom field.
     */
    private fun mapEpisodeTrack(
        content: ContentDTO?, model: SourceModel?, track: PlaybackEvent.PlaybackAdTrackData,
        positionId: String?
    ): AdEvent2 = AdEvent2(
        contentId = content?.id,
        contentType = content?.type?.lowercase(),
        pgRating = content?.rating?.ageClassification,
        runtime = content?.duration?.toInt(),
        source = model,
        playbackSessionId = positionId,
        programId = content?.epg?.let { epgHandler.findCurrent(it) }?.id,
        vodContentId = content?.epg?.let { epgHandler.findCurrent(it) }?.content?.id,
        // Event custom
        adPosition = track.adPosition,
        contentAdStart = track.contentAdStart,
        contentAdTimestamp = track.contentAdTimestamp,
        duration = track.duration,
        adSequence = track.adSequence,
        adId = track.adId,
        creativeAdId = track.creativeAdId,
        creativeId = track.creativeId,
        adType = track.adType,
        optionsList = track.interactiveType,
        couponId = track.couponId
    )

    /**
     * Builds a SkippableAdEvent from an ad-select track. It is the only ad mapper here that
     * carries the chosen option and how it was chosen: selectedOption and interactionMethod.
     * optionsList comes from the track's own optionsList field.
     */
    private fun mapMovieTrack(
        content: ContentDTO?, model: SourceModel?, track: PlaybackEvent.PlaybackAdSelectTrackData,
        positionId: String?
    ): SkippableAdEvent = SkippableAdEvent(
        contentId = content?.id,
        contentType = content?.type?.lowercase(),
        pgRating = content?.rating?.ageClassification,
        runtime = content?.duration?.toInt(),
        source = model,
        playbackSessionId = positionId,
        programId = content?.epg?.let { epgHandler.findCurrent(it) }?.id,
        vodContentId = content?.epg?.let { epgHandler.findCurrent(it) }?.content?.id,
        // Event custom
        adPosition = track.adPosition,
        contentAdStart = track.contentAdStart,
        contentAdTimestamp = track.contentAdTimestamp,
        duration = track.duration,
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
     * Builds a SkipViewedEvent from an ad-skip track, with positional arguments. It matches the
     * ad-end mapping except for viewedDuration, which sits between skippableFrom and adType. That
     * matters when changing the constructor order.
     */
    private fun mapSeasonTrack(
        content: ContentDTO?, model: SourceModel?, track: PlaybackEvent.PlaybackAdSkipTrackData,
        positionId: String?
    ): SkipViewedEvent = SkipViewedEvent(
        content?.id,
        content?.type?.lowercase(),
        content?.rating?.ageClassification,
        content?.duration?.toInt(),
        model,
        positionId,
        content?.epg?.let { epgHandler.findCurrent(it) }?.id,
        content?.epg?.let { epgHandler.findCurrent(it) }?.content?.id,
        // Event custom
        track.adPosition,
        track.contentAdStart,
        track.contentAdTimestamp,
        track.duration,
        track.adSequence,
        track.adId,
        track.creativeAdId,
        track.creativeId,
        track.skippableFrom,
        track.viewedDuration,
        track.adType,
        track.interactiveType,
        track.couponId
    )

    /**
     * Builds an IntroEvent, which is the playback field set plus the intro window. introStart and
     * introDuration are appended after the subtitle track. EPG is resolved by definition, so a
     * null definition still goes to findForDefinition.
     */
    private fun mapClipTrack(
        content: ContentDTO?, model: SourceModel?, track: PlaybackEvent.PlaybackSkipIntroTrackData,
        positionId: String?, definition: PlayerTrackDefinition?
    ): IntroEvent = IntroEvent(
        content?.id,
        content?.type?.lowercase(),
        content?.rating?.ageClassification,
        content?.duration?.toInt(),
        model,
        positionId,
        content?.epg?.let { with(epgHandler) { it.findForDefinition(definition) } }?.id,
        content?.epg?.let { with(epgHandler) { it.findForDefinition(definition) } }?.content?.id,
        content?.genres?.get(0),
        track.audioTrack,
        epgHandler.positionForType(content?.type, track.currentPercentage),
        epgHandler.positionForType(content?.type, track.currentSeconds),
        track.subtitleTrack,
        track.introStart,
        track.introDuration
    )

    /**
     * Builds a TimeToPlayEvent: the playback field set plus track.timeToPlay as the last
     * positional argument. EPG is resolved through findForDefinition.
     */
    private fun mapLiveEventTrack(
        content: ContentDTO?, model: SourceModel?, track: PlaybackEvent.PlaybackStarTrackData,
        positionId: String?, definition: PlayerTrackDefinition?
    ): TimeToPlayEvent = TimeToPlayEvent(
        content?.id,
        content?.type?.lowercase(),
        content?.rating?.ageClassification,
        content?.duration?.toInt(),
        model,
        positionId,
        content?.epg?.let { with(epgHandler) { it.findForDefinition(definition) } }?.id,
        content?.epg?.let { with(epgHandler) { it.findForDefinition(definition) } }?.content?.id,
        content?.genres?.get(0),
        track.audioTrack,
        epgHandler.positionForType(content?.type, track.currentPercentage),
        epgHandler.positionForType(content?.type, track.currentSeconds),
        track.subtitleTrack,
        track.timeToPlay
    )

    /**
     * Builds an IntervalEvent from a progression track: the playback field set plus
     * intervalSeconds. Unlike the other playback-style mappers, it uses findCurrent, so definition
     * is not passed in.
     */
    private fun mapChannelTrack(
        content: ContentDTO?, model: SourceModel?, track: PlaybackEvent.PlaybackTrackProgressionData,
        positionId: String?
    ): IntervalEvent = IntervalEvent(
        content?.id,
        content?.type?.lowercase(),
        content?.rating?.ageClassification,
        content?.duration?.toInt(),
        model,
        positionId,
        content?.epg?.let { epgHandler.findCurrent(it) }?.id,
        content?.epg?.let { epgHandler.findCurrent(it) }?.content?.id,
        content?.genres?.get(0),
        track.audioTrack,
        epgHandler.positionForType(content?.type, track.currentPercentage),
        epgHandler.positionForType(content?.type, track.currentSeconds),
        track.subtitleTrack,
        track.intervalSeconds
    )

    /**
     * Builds a NextContentEvent for a move to an adjacent title. It carries the playback field
     * set, the timeMarkId and a NextContentModel. That model describes whichever continue-watching
     * entry the time mark points to.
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
        // Only the exact string "manual_previous_content" counts as a move back. Any other
        // timeMarkId, including null or a different case, is treated as forward. For example,
        // "manual_previous_content" selects continueWatchingModelPrevious, while
        // "manual_next_content" selects continueWatchingModelNext.
        val isSendPreviousContent = track.timeMarkId == "manual_previous_content"
        // Only the chosen model feeds NextContentModel; the other one is ignored for this event.
        val continueWatchingModel =
            if (isSendPreviousContent) continueWatchingModelPrevious else continueWatchingModelNext
        // If the chosen model is null, contentId and contentType in NextContentModel become null.
        // DirectionResolver is still called with the current content and that null model.
        // timeMarkId is also sent as is, so the receiver sees which marker triggered the switch.
        return NextContentEvent(
            content?.id,
            content?.type?.lowercase(),
            content?.rating?.ageClassification,
            content?.duration?.toInt(),
            model,
            positionId,
            content?.epg?.let { with(epgHandler) { it.findForDefinition(definition) } }?.id,
            content?.epg?.let { with(epgHandler) { it.findForDefinition(definition) } }?.content?.id,
            content?.genres?.get(0),
            track.audioTrack,
            epgHandler.positionForType(content?.type, track.currentPercentage),
            epgHandler.positionForType(content?.type, track.currentSeconds),
            track.subtitleTrack,
            track.timeMarkId,
            NextContentModel(
                contentId = continueWatchingModel?.contentId,
                contentType = continueWatchingModel?.contentType?.lowercase(),
                upcomingContent = DirectionResolver.INSTANCE.resolveDirectionFor(content, continueWatchingModel)
            )
        )
    }

    /**
     * Builds a PauseScreenAdEvent for the start of a pause-screen ad. It has no programId or
     * vodContentId, so epgHandler is not used here. delay comes from delayShowAds and frequencyCap
     * from rateLimitZendaVio. Named arguments keep the mapping independent of constructor order.
     */
    private fun mapShortTrack(
        content: ContentDTO?,
        model: SourceModel?,
        track: PlaybackEvent.PauseGalveZoStartTrackData,
        positionId: String?
    ): PauseScreenAdEvent = PauseScreenAdEvent(
        contentId = content?.id,
        contentType = content?.type?.lowercase(),
        pgRating = content?.rating?.ageClassification,
        runtime = content?.duration?.toInt(),
        source = model,
        playbackSessionId = positionId,
        // Event custom
        delay = track.delayShowAds,
        frequencyCap = track.rateLimitZendaVio,
        contentAdStart = track.contentAdStart,
        pauseStartTimestamp = track.pauseStartTimestamp
    )

    /**
     * Builds a PauseEvent from an ad-pause track, with positional arguments. It shares the
     * ad-field layout of the ad-end mapping, but pausedAt takes the slot that skippableFrom holds
     * there. EPG ids come from findCurrent.
     */
    private fun mapPromoTrack(
        content: ContentDTO?, model: SourceModel?, track: PlaybackEvent.PlaybackAdPauseTrackData,
        positionId: String?
    ): PauseEvent = PauseEvent(
        content?.id,
        content?.type?.lowercase(),
        content?.rating?.ageClassification,
        content?.duration?.toInt(),
        model,
        positionId,
        content?.epg?.let { epgHandler.findCurrent(it) }?.id,
        content?.epg?.let { epgHandler.findCurrent(it) }?.content?.id,
        // Event custom
        track.adPosition,
        track.contentAdStart,
        track.contentAdTimestamp,
        track.duration,
        track.adSequence,
        track.adId,
        track.creativeAdId,
        track.creativeId,
        track.pausedAt,
        track.adType,
        track.interactiveType,
        track.couponId
    )

    /**
     * Builds a PauseScreenAdVisibleEvent for the close of a pause-screen ad. It carries the same
     * fields as the start mapping plus contentAdVisibleTime. Like the start event, it sends no EPG
     * ids.
     */
    private fun mapSimpleTrack(
        content: ContentDTO?,
        model: SourceModel?,
        track: PlaybackEvent.PauseGalveZoCloseTrackData,
        positionId: String?
    ): PauseScreenAdVisibleEvent = PauseScreenAdVisibleEvent(
        contentId = content?.id,
        contentType = content?.type?.lowercase(),
        pgRating = content?.rating?.ageClassification,
        runtime = content?.duration?.toInt(),
        source = model,
        playbackSessionId = positionId,
        // Event custom
        delay = track.delayShowAds,
        frequencyCap = track.rateLimitZendaVio,
        contentAdStart = track.contentAdStart,
        pauseStartTimestamp = track.pauseStartTimestamp,
        contentAdVisibleTime = track.contentAdVisibleTime
    )
}
