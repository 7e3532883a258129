/*
 * Turns content-detail UI events into telemetry events and reports content views to a metrics
 * handler. processEvent is the entry point: content states go through handleContentChange, and the
 * select intents go through buildSelectEvent. Any event produced is tracked under the fragment's
 * class name, and a view metric is then launched. currentDetail is shared state between calls: it
 * decides whether a new content state counts as a change, and it feeds the source model used for
 * the next change.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail

import com.quanerex.android.melidata.TrackType
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetail
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.ContentDetailFragment
import com.quanerex.android.mplay_tv.app.utils.coremetric.PlaybackMetrics
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import content.ContentIntent
import content.ContentUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.tracking7.EventTracker
import app.util2.NullSafeDefaults
import app.tracking7.FeedTelemetry
import vcp.track.TrackParentMapper
import app.tracking.vcp.TrackEvent.VcpTrackEvent
import app.strategy.UiEvent

class ContentDetailTrackProcessor(
    private val mapper: TrackParentMapper,
    private val telemetryService: EventTracker,
    private val tvNavigationMetricsHandler: PlaybackMetrics
) {
    /**
     * Last content detail that was tracked, or the one restored on back; null until the first
     * tracked content state.
     */
    private var currentDetail: ContentDetail? = null
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * The content id comes from the held detail, not the new one: descriptionId for live channels
     * and contentId otherwise. The content type is lowercased.
     */
    private fun buildSourceModel(useDescriptionId: Boolean): SourceModel =
        SourceModel(
            type = SOURCE_METHOD_NAME,
            contentId = if (useDescriptionId) currentDetail?.descriptionId else currentDetail?.contentId,
            contentType = currentDetail?.rawData?.contentType?.lowercase()
        )

    private fun buildSelectEvent(
        parent: VCPTrackParent?,
        selectedOption: String?
    ): VcpTrackEvent? {
        // Without a parent there is no select event, so processEvent tracks nothing and returns
        // null.
        if (parent == null) return null

        return VcpTrackEvent(
            mapper.createTrackSelection(parent, NullSafeDefaults.stringOrNA(selectedOption)),
            TrackType.EVENT,
            UI_SELECT_PATH
        )
    }

    private fun buildContentEvent(
        detail: ContentDetail,
        model: SourceModel
    ): VcpTrackEvent = VcpTrackEvent(with(mapper) { detail.toTrackParent(model) })

    private fun handleContentChange(
        newDetail: ContentDetail,
        sourceModel: SourceModel
    ): VcpTrackEvent? {
        // Example: the held detail is a non-live movie and the new one is another movie with a
        // different contentId. Neither is a live channel, so the last clause tracks it. If either
        // detail is a live channel, it is tracked only when a live source is involved and the
        // descriptionId differs, or when no detail was held yet.
        val isLiveChannelChanging = currentDetail?.type == ContentTypes.LIVECHANNEL || newDetail.type == ContentTypes.LIVECHANNEL
        val wasLiveScreenSource = currentDetail?.isLive == true || newDetail.isLive

        val shouldTrack =
            (currentDetail == null && !isLiveChannelChanging) ||
                (currentDetail == null && isLiveChannelChanging && wasLiveScreenSource) ||
                (isLiveChannelChanging && currentDetail?.descriptionId != newDetail.descriptionId && wasLiveScreenSource) ||
                (!isLiveChannelChanging && currentDetail?.contentId != newDetail.contentId)

        return when {
            !shouldTrack -> null
            // The first tracked content keeps the caller's source model, because there is no held
            // detail to build one from.
            currentDetail == null -> {
                currentDetail = newDetail
                buildContentEvent(newDetail, sourceModel)
            }
            else -> {
                // On a change the source model is built from the held detail, which is then
                // replaced by the new one.
                val newSourceModel = buildSourceModel(isLiveChannelChanging)
                currentDetail = newDetail
                buildContentEvent(newDetail, newSourceModel)
            }
        }
    }

    fun processEvent(
        event: UiEvent,
        parent: VCPTrackParent?,
        currentState: ContentUiState.FailureState = ContentUiState.FailureState.ClosedState,
        sourceModel: SourceModel
    ): VCPTrackParent? {
        var track: FeedTelemetry? = null
        // Only content states and the select intents can produce an event. OnBackIntent only
        // restores currentDetail from the screen state it came back to, so the next content state
        // is compared with that detail.
        when (event) {
            is ContentUiState.FailureState.ContentState ->
                track = handleContentChange(event.vcp, sourceModel)
            is ContentIntent.OnBackIntent ->
                (currentState as? ContentUiState.FailureState.ContentState)?.let { currentDetail = it.vcp }
            is ContentIntent.LoginIntent ->
                track = buildSelectEvent(parent, event.selectedOption)
            is ContentIntent.RestartContentIntent ->
                track = buildSelectEvent(parent, event.selectedOption)
            is ContentIntent.RemoveFromKeepWatchingIntent ->
                track = buildSelectEvent(parent, event.selectedOption)
            is ContentIntent.PlayContentIntent ->
                track = buildSelectEvent(parent, event.selectedOption)
            is ContentIntent.SeeEpisodesAndSeasonsIntent ->
                track = buildSelectEvent(parent, event.selectedOption)
            is ContentIntent.SeeMoreInfoIntent ->
                track = buildSelectEvent(parent, event.selectedOption)
            is ContentIntent.SeeRelatedContentIntent ->
                track = buildSelectEvent(parent, event.selectedOption)
            is ContentIntent.SeeSelreTixIntent ->
                track = buildSelectEvent(parent, event.selectedOption)
        }

        return when (track) {
            is FeedTelemetry -> {
                // A null track falls to the else branch, so nothing is tracked or measured.
                telemetryService.track(track, ContentDetailFragment::class.java.name)
                // Only content events carry a VCPTrackParent. Select events built by the mapper
                // return null here unless their payload is also one.
                val vcpTrackEvent = (track as? VcpTrackEvent)?.vcpTrack as? VCPTrackParent
                // The metric uses the caller's source model, even when handleContentChange built a
                // different one from the held detail.
                sendDatadogMetrics(sourceModel, vcpTrackEvent?.contentType)
                vcpTrackEvent
            }
            else -> null
        }
    }

    private fun sendDatadogMetrics(
        source: SourceModel,
        contentType: String?
    ) {
        // Runs on the main dispatcher. Any exception from the metrics handler is printed and does
        // not reach processEvent.
        scope.launch {
            try {
                tvNavigationMetricsHandler.trackVcpView(source, contentType)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    companion object {
        private const val UI_SELECT_PATH = "/mplay/vcp/select"
        private const val SOURCE_METHOD_NAME = "mplay_continuous_playback"
    }
}
