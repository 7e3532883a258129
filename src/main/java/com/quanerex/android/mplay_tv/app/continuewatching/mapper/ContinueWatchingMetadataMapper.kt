/*
 * Converts a ContinueWatchingModel into an Engage SDK VideoEntity: a MovieEntity for content type
 * "MOVIE", a TvEpisodeEntity for "SHOW" or "EPISODE", and an IllegalArgumentException for any
 * other value. Both entity builders share the same helpers for the poster image, the
 * platform-specific playback URI and the MPAA content rating, and the episode path also adds the
 * show title, season and episode number. Because toAdRequest is a member extension, it can only be
 * called where a mapper instance is in scope. A poster that fails to build is logged through
 * AnalyticsProvider and left off the entity.
 */
package com.quanerex.android.mplay_tv.app.continuewatching.mapper

import android.net.Uri
import com.quanerex.android.mplay_tv.app.continuewatching.model.ContinueWatchingModel
import com.google.android.engage.common.datamodel.Image
import com.google.android.engage.common.datamodel.PlatformSpecificUri
import com.google.android.engage.video.datamodel.MovieEntity
import com.google.android.engage.video.datamodel.RatingSystem
import com.google.android.engage.video.datamodel.TvEpisodeEntity
import com.google.android.engage.video.datamodel.VideoEntity
import analytics.AnalyticsProvider

class ContinueWatchingMetadataMapper {

    /**
     * Matching is exact and case-sensitive, so a lowercase "movie" falls through to the exception.
     */
    fun ContinueWatchingModel.toAdRequest(): VideoEntity = when (contentType) {
        "MOVIE" -> toAdMediaRequest(this)
        "SHOW", "EPISODE" -> toVideoAdRequest(this)
        else -> throw IllegalArgumentException("Unsupported content type: ${contentType}")
    }

    private fun buildLabels(rating: String): RatingSystem = RatingSystem.Builder()
        .setAgencyName("MPAA")
        .setRating(rating)
        .build()

    private fun buildTracker(actionLink: String): PlatformSpecificUri = PlatformSpecificUri.Builder()
        .setPlatformType(PLAYBACK_TRACKER_TYPE)
        .setActionUri(Uri.parse(actionLink))
        .build()

    /**
     * Never throws. A null or blank URL is logged with a fixed message, and any exception from
     * parsing or building is logged with its cause. Both cases return null, so callers simply skip
     * the poster.
     */
    private fun buildPosterImage(posterImageUrl: String?): Image? = try {
        if (posterImageUrl.isNullOrBlank()) {
            AnalyticsProvider.getInstance().logError("error in Continue Watching Google getPosterImage - Poster Image is Null or Blank")
            null
        } else {
            val imageUri: Uri = Uri.parse(posterImageUrl)
            Image.Builder()
                .setImageUri(imageUri)
                .setImageWidthInPixel(POSTER_WIDTH)
                .setImageHeightInPixel(POSTER_HEIGHT)
                .build()
        }
    } catch (e: Exception) {
        AnalyticsProvider.getInstance().logError("error in Continue Watching Google getPosterImage", e)
        null
    }

    private fun toAdMediaRequest(model: ContinueWatchingModel) = MovieEntity.Builder()
        .setName(model.name)
        .apply {
            // Adding the poster only when it was built lets the movie entity still be built
            // without one.
            val posterImage: Image? = buildPosterImage(model.posterImageUrl)
            if (posterImage != null) addPosterImage(posterImage)
        }
        .addPlatformSpecificPlaybackUri(buildTracker(model.actionLink))
        .setPlayBackUri(Uri.parse(model.playbackUrl))
        .setDurationMillis(model.duration)
        .setWatchNextType(REQUEST_RETRY_COUNT)
        .setLastEngagementTimeMillis(model.lastEngagementTimeMillis)
        .setLastPlayBackPositionTimeMillis(model.playbackPositionTime)
        .addContentRating(buildLabels(model.rating))
        .build()

    private fun toVideoAdRequest(model: ContinueWatchingModel) = TvEpisodeEntity.Builder()
        .setName(model.name)
        .apply {
            // Same conditional poster step as the movie path, so a bad poster URL never blocks the
            // episode entity.
            val posterImage: Image? = buildPosterImage(model.posterImageUrl)
            if (posterImage != null) addPosterImage(posterImage)
        }
        .addPlatformSpecificPlaybackUri(buildTracker(model.actionLink))
        .setPlayBackUri(Uri.parse(model.playbackUrl))
        .setDurationMillis(model.duration)
        .setWatchNextType(REQUEST_RETRY_COUNT)
        .setLastEngagementTimeMillis(model.lastEngagementTimeMillis)
        .setAirDateEpochMillis(0L)
        .setLastPlayBackPositionTimeMillis(model.playbackPositionTime)
        .addContentRating(buildLabels(model.rating))
        .setEpisodeNumber(model.episodeNumber)
        .setSeasonNumber(model.seasonNumber)
        .setShowTitle(model.showTitle)
        .build()

    companion object {
        private const val PLAYBACK_TRACKER_TYPE = 1
        // This value is only passed to setWatchNextType in both entity builders.
        private const val REQUEST_RETRY_COUNT = 1
        // A built poster always carries these fixed sizes, 360 wide by 640 tall, whatever the
        // source image is.
        private const val POSTER_WIDTH = 360
        private const val POSTER_HEIGHT = 640
    }
}
