package com.quanerex.android.advertising.adn.domain.usecase

import com.quanerex.android.advertising.adn.data.datasource.local.TracksValidator
import com.quanerex.android.advertising.adn.domain.model.TrackInfo
import experiments.AdnExperiments
import repository.TrackerRepository as SentTrackRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Sends the tracks of a [TrackInfo] through the [repository].
 *
 * Prints are sent directly, unless [AdnExperiments.isPrintsValidationEnabled] is on: then every
 * url is checked with the [validator] (a missing validator accepts all of them), and the prints
 * are sent only if all of them pass. Views are sent as they are; any other type is sent as clicks.
 */
class SentTrackUseCase(
    private val repository: SentTrackRepository,
    private val validator: TracksValidator?,
) : UseCase<TrackInfo, Flow<String>> {

    /**
     * The flow emits nothing; it only runs the sends when collected, and runs them again on every
     * new collection.
     */
    override fun invoke(params: TrackInfo): Flow<String> = flow {
        when (params.type) {
            TrackInfo.Type.PRINT -> {
                if (!AdnExperiments.isPrintsValidationEnabled()) sendTracks(params)
                else sendTracksWithValidator(params)
            }
            TrackInfo.Type.VIEW -> sendViews(params)
            else -> params.getUrls()
                ?.takeIf { it.isNotEmpty() }
                ?.let { repository.getResponseClickAction(it) }
        }
    }

    private suspend fun sendTracks(
        info: TrackInfo,
    ): List<String>? {
        // Tracks flagged as not to be sent are skipped, so nothing reaches the repository.
        if (!info.isSentTrack) return null

        return info.getUrls()
            ?.takeIf { it.isNotEmpty() }
            ?.also { repository.getResponsePrintAction(it) }
    }

    private suspend fun sendTracksWithValidator(
        info: TrackInfo,
    ): List<String>? {
        if (!info.isSentTrack) return null

        // One failing url drops the whole batch; valid urls are not sent on their own. An empty or
        // null list never reaches the validator.
        return info.getUrls()
            ?.takeIf { it.isNotEmpty() }
            ?.takeIf { it.all { track -> validator?.validatePrintsToSend(track) ?: true } }
            ?.also { repository.getResponsePrintAction(it) }
    }

    private suspend fun sendViews(
        info: TrackInfo,
    ): List<String>? {
        // Same rule as for prints: no send unless the info is flagged to be sent.
        if (!info.isSentTrack) return null

        return info.getUrls()
            ?.takeIf { it.isNotEmpty() }
            ?.also { repository.getResponseViewAction(it) }
    }

}
