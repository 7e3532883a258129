/*
 * Produces a cold flow that turns the next episode named in an adjacent-episodes response into
 * continue-watching models, or into a single null when there is none.
 */
package com.quanerex.android.mplay_tv.app.continuewatching.domain

import com.quanerex.android.mplay_tv.app.continuewatching.mapper.ContinueWatchingModelMapper
import com.quanerex.android.mplay_tv.app.continuewatching.model.ContinueWatchingModel
import com.quanerex.android.mplay_tv.app.feature.player.data.PlayerDataRepository
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.AdjacentResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FetchNextEpisodeUseCase(
    private val repository: PlayerDataRepository,
    private val continueWatchingMapper: ContinueWatchingModelMapper
) {

    fun execute(adjacentEpisodes: AdjacentResponse): Flow<ContinueWatchingModel?> = flow {
        // The elvis branch fires only when next or its id is null, because the let block returns
        // Unit once collection ends.
        adjacentEpisodes.next?.id?.let {
            // Every player response from the repository flow becomes its own model, so this flow
            // emits as many values as getPlayer does.
            repository.getPlayer(it).collect {
                emit(
                    continueWatchingMapper.toModel(
                        response = it,
                        contentType = "EPISODE",
                        posterUrl = adjacentEpisodes.next.posterUrl
                    )
                )
            }
        } ?: emit(null)
    }
}
