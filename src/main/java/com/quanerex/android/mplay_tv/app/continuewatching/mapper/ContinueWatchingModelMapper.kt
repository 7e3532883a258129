/*
 * Builds a ContinueWatchingModel from a player response, a content type, a poster URL and a
 * progress value in seconds, running inside DataTransformationTracker.trackDataTransformation.
 * hasRequiredFields gates the build. It requires a content type, a poster URL, a content name, a
 * duration and an age classification. For EPISODE or SHOW it also requires a show name, an episode
 * label and a season index. When the gate fails the result is null. Seconds are multiplied by 1000
 * into the milliseconds the model holds.
 */
package com.quanerex.android.mplay_tv.app.continuewatching.mapper

import app.navigation5.PlayerDeepLink
import com.quanerex.android.mplay_tv.app.continuewatching.model.ContinueWatchingModel
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.PlayerResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.ContentDTO
import com.quanerex.android.mplay_tv.app.utils.coremetric.DataTransformationTracker

class ContinueWatchingModelMapper {

    /**
     * This check can only be true for EPISODE or SHOW when any one of the three fields is absent,
     * so movies never fail it.
     */
    private fun isMissingShowData(contentType: String?, contentDTO: ContentDTO): Boolean {
        val isEpisodeOrShow = contentType == "EPISODE" || contentType == "SHOW"
        val missingShow = contentDTO.show?.name == null
        val missingLabel = contentDTO.episodeLabel == null
        val missingSeason = contentDTO.seasonIndex == null

        return isEpisodeOrShow && (missingShow || missingLabel || missingSeason)
    }

    /**
     * The short-circuit order matters: a null contentDTO makes contentDTO?.name null and ends the
     * check, so the later plain accesses and isMissingShowData only run on a non-null DTO.
     */
    private fun hasRequiredFields(contentType: String?, posterImageUrl: String?, contentDTO: ContentDTO?): Boolean =
        contentType != null &&
            posterImageUrl != null &&
            contentDTO?.name != null &&
            contentDTO.duration != null &&
            contentDTO.rating?.ageClassification != null &&
            !isMissingShowData(contentType, contentDTO)

    suspend fun toModel(
        response: PlayerResponse,
        contentType: String?,
        posterUrl: String?,
        progress: Long = 0,
        userId: String = "unknown",
        sessionId: String? = null
    ): ContinueWatchingModel? {
        return DataTransformationTracker.trackDataTransformation(
            dataType = "player",
            sourceSize = 1,
            activityName = "PlayerActivity",
            fragmentName = "PlayerFragment"
        ) {
            // Past this gate, contentType, the name and posterUrl are non-null, so their toString
            // calls never produce the text "null".
            if (hasRequiredFields(contentType, posterUrl, response.content)) {
                val contentDTO = response.content
                // Worked example: a duration of 125 and a progress of 30 give duration 125000 and
                // playbackPositionTime 30000, and 30000 is also the position in the deep link. A
                // non-numeric episode label such as "E1" becomes episode 0. A missing dash source
                // gives an empty playbackUrl.
                ContinueWatchingModel(
                    contentId = contentDTO?.id ?: "",
                    contentType = contentType.toString(),
                    name = contentDTO?.name.toString(),
                    posterImageUrl = posterUrl.toString(),
                    actionLink = PlayerDeepLink.buildPlayerUrl(
                        contentDTO?.id,
                        posterUrl,
                        contentType,
                        progress * 1000
                    ),
                    playbackUrl = contentDTO?.playbackContext?.sources?.dash.orEmpty(),
                    duration = (contentDTO?.duration.takeIf { it != null }?.toLong() ?: 1) * 1000,
                    playbackPositionTime = progress * 1000,
                    rating = contentDTO?.rating?.ageClassification.toString(),
                    episodeNumber = contentDTO?.episodeLabel?.toIntOrNull() ?: 0,
                    seasonNumber = contentDTO?.seasonIndex?.toString() ?: "",
                    showTitle = contentDTO?.show?.name ?: ""
                )
            } else {
                // The gate has failed, so no model is produced for this content.
                null
            }
        }
    }
}
