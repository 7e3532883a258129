/*
 * Turns the episode list of a content-detail response into presentation Episode items, running the
 * whole mapping inside DataTransformationTracker.trackDataTransformation with the episode count
 * and the caller's tracking id and name. Each episode that has an id becomes one Episode; its
 * season number and title prefix come from the enclosing content's index, duration and progress go
 * through the injected TimeFormatter, and the image is resolved as a horizontal poster.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.episodes.mapper

import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import com.quanerex.android.mplay_tv.app.utils.coremetric.DataTransformationTracker
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImageType
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImagesResolution
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import app.episode.Episode
import app.format.TimeFormatter
import app.content.mapping.resolveImageUrl

/**
 * Mapper encargado de transformar la respuesta de episodios
 * al formato usado en la capa de presentación (Episode).
 */
class EpisodesMapper(
    private val durationConverter: TimeFormatter
) {

    /** Convierte los episodios de la respuesta remota a modelos de presentación. */
    suspend fun toPresentation(
        response: ContentDetailResponse,
        trackingId: String,
        trackingName: String
    ): List<Episode> {
        val content = response.content
        // Counted before the tracked block so it can be passed as sourceSize; it is 0 when either
        // content or its episodes list is null.
        val episodeCount = content?.episodes?.size ?: 0

        return DataTransformationTracker.trackDataTransformation(
            dataType = "vcp",
            sourceSize = episodeCount,
            activityName = trackingId,
            fragmentName = trackingName
        ) {
            // BEGINNING DATA TRANSFORMATION
            val episodes = content?.episodes ?: return@trackDataTransformation emptyList()

            // Episodes with a null id are dropped, so the result can be shorter than episodeCount.
            episodes.mapNotNull { episode ->
                val id = episode.id ?: return@mapNotNull null

                // Missing fields fall back to season 0 or empty strings; for example index 2,
                // label "5" and name "Pilot" give the title "T2:E5 | Pilot", while a null index
                // and null name give "T0:E5 | ".
                Episode(
                    id = id,
                    seasonNumber = content.index ?: 0,
                    label = episode.episodeLabel ?: "",
                    title = "T${content.index ?: 0}:E${episode.episodeLabel ?: ""} | ${episode.name ?: ""}",
                    duration = episode.duration?.let { durationConverter.formatDuration(it) }.orEmpty(),
                    description = episode.description.orEmpty(),
                    image = episode.images?.let {
                        resolveImageUrl(it, MPlayImageType.HORIZONTAL_POSTER, ContentTypes.SHOW, MPlayImagesResolution.C)
                    }.orEmpty(),
                    progress = episode.progress?.elapsedSeconds?.let {
                        // Progress stays null unless both elapsed seconds and duration are
                        // present.
                        episode.duration?.let { duration ->
                            durationConverter.percent(played = it, total = duration)
                        }
                    }
                )
            }
            // FINISH DATA TRANSFORMATION
        }
    }
}
