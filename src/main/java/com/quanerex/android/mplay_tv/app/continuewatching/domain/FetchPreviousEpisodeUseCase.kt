/*
 * Produces a cold flow that turns the previous episode named in an adjacent-episodes response into
 * continue-watching models, or into a single null when there is none.
 */
package com.quanerex.android.mplay_tv.app.continuewatching.domain

import com.quanerex.android.mplay_tv.app.continuewatching.mapper.ContinueWatchingModelMapper
import com.quanerex.android.mplay_tv.app.continuewatching.model.ContinueWatchingModel
import com.quanerex.android.mplay_tv.app.feature.player.data.PlayerDataRepository
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.AdjacentResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FetchPreviousEpisodeUseCase(
    private val repository: PlayerDataRepository,
    private val continueWatchingMapper: ContinueWatchingModelMapper
) {

    fun execute(adjacentEpisodes: AdjacentResponse): Flow<ContinueWatchingModel?> = flow {
        // The trailing emit(null) runs only for a missing previous entry or id; a collected player
        // flow returns Unit, which is non-null.
        adjacentEpisodes.previous?.id?.let {
            repository.getPlayer(it).collect {
                emit(
                    continueWatchingMapper.toModel(
                        response = it,
                        contentType = "EPISODE",
                        posterUrl = adjacentEpisodes.previous.posterUrl,
                    )
                )
            }
        } ?: emit(null)
    }
}
