package com.quanerex.android.mplay_tv.app.feature.player.domain

import com.quanerex.android.mplay_tv.app.feature.player.domain.model.PlaybackInfoModel
import com.quanerex.android.mplay_tv.app.feature.player.domain.model.TrailerInfoModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Use case responsible for loading trailer information.
 *
 * Unlike LoadPlaybackUseCase, it does not validate playback restrictions or the content type.
 *
 * @property getPlaybackInfoUseCase Use case to get playback information including trailer info
 */
class LoadTrailerUseCase(
    private val getPlaybackInfoUseCase: GetPlaybackInfoUseCase,
) {
    /**
     * Executes the trailer loading flow.
     *
     * @param contentId The ID of the content for which to load the trailer
     * @return Flow containing the trailer information including DASH URL
     */
    fun execute(contentId: String): Flow<TrailerInfoModel> =
        flow {
            // Each emitted playback model gives one trailer model, or the flow fails when the
            // trailer URL is missing.
            getPlaybackInfoUseCase.execute(contentId).collect { model: PlaybackInfoModel ->
                // Extract trailer DASH URL from the content sources
                val trailerDashUrl = model.playbackToken().content()?.sources()?.dashUrl()
                val userPreferences = model.userPreferences()

                val rating = model.playbackToken().content()?.rating()

                // Validate trailer URL is present
                if (trailerDashUrl.isNullOrEmpty()) {
                    throw Exception("Trailer dash URL is null or empty")
                }

                // The content is non-null here, since a null content would have left the URL null
                // and thrown above.
                val title = "Trailer: ${model.playbackToken().content()!!.title()}"
                val siteId = model.siteId()

                // Emit trailer information
                emit(
                    TrailerInfoModel(
                        title,
                        contentId,
                        trailerDashUrl,
                        userPreferences,
                        siteId,
                        rating,
                    ),
                )
            }
        }

    companion object
}
