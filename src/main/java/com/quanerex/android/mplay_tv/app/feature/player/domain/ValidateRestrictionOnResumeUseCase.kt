/*
 * Turns the player response for one content ID into a playback restriction when playback resumes.
 * It passes each response's contents, ID and rating to the validator and emits the result.
 */
package com.quanerex.android.mplay_tv.app.feature.player.domain

import com.quanerex.android.mplay_tv.app.feature.player.data.PlayerDataRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import logging.log
import reporting.ErrorLogger
import restrictions.PlayerRestriction

class ValidateRestrictionOnResumeUseCase(
    private val repository: PlayerDataRepository,
    private val validatePlaybackRestrictionUseCase: ValidatePlaybackRestrictionUseCase
) {
    fun execute(contentId: String): Flow<PlayerRestriction> = flow {
        // Each emission from the repository is checked, so a flow that emits more than once
        // produces more than one restriction.
        repository.getPlayerResponse(contentId).collect { response ->
            val restriction = validatePlaybackRestrictionUseCase.invoke(
                contents = response.contents,
                contentId = response.content?.id,

                contentRating = response.content?.rating
            )
            emit(restriction)
        }
    }.catch {
        // Any upstream error is logged and swallowed, so the returned flow completes without
        // emitting a restriction.
        ErrorLogger.getLogger().log(
            "Error validating playback restrictions on resume"
        )
    }
}
