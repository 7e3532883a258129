package com.quanerex.android.mplay_tv.app.continuewatching.mapper

import android.net.Uri
import com.quanerex.android.mplay_tv.app.continuewatching.model.ContinueWatchingModel
import com.google.gson.annotations.SerializedName as c_2
import d6.d_2
import d6.e_2
import ads.request.b_2
import analytics.AnalyticsProvider

class ContinueWatchingMetadataMapper {

    /**
     * Any content type other than MOVIE, SHOW or EPISODE throws, so callers must filter or catch.
     */
    fun ContinueWatchingModel.toAdRequest(): c_2 = when (contentType) {
        "MOVIE" -> toAdMediaRequest(this)
        "SHOW", "EPISODE" -> toVideoAdRequest(this)
        else -> throw IllegalArgumentException("Unsupported content type: ${contentType}")
    }

    private fun buildLabels(rating: String): b_2 = b_2.a_2()
        .b("MPAA")
        .c(rating)
        .a()

    private fun buildTracker(actionLink: String): e_2 = e_2.a_2()
        .c(PLAYBACK_TRACKER_TYPE)
        .b(Uri.parse(actionLink))
        .a()

    /**
     * A missing or unparsable poster gives null after logging. The request builders then leave the
     * image unset instead of failing.
     */
    private fun buildPosterImage(posterImageUrl: String?): d_2? = try {
        if (posterImageUrl.isNullOrBlank()) {
            AnalyticsProvider.getInstance().logError("error in Continue Watching Google getPosterImage - Poster Image is Null or Blank")
            null
        } else {
            val imageUri: Uri = Uri.parse(posterImageUrl)
            d_2.a_2()
                .c(imageUri)
                .b(POSTER_WIDTH)
                .d(POSTER_HEIGHT)
                .a()
        }
    } catch (e: Exception) {
        AnalyticsProvider.getInstance().logException("error in Continue Watching Google getPosterImage", e)
        null
    }

    private fun toAdMediaRequest(model: ContinueWatchingModel) = g6.a_2.a_3()
        .h(model.name)
        .apply {
            val posterImage: d_2? = buildPosterImage(model.posterImageUrl)
            // The image is set only when present, so a bad poster URL never aborts the whole
            // request.
            if (posterImage != null) c(posterImage)
        }
        .b(buildTracker(model.actionLink))
        .i(Uri.parse(model.playbackUrl))
        .e(model.duration)
        .j(REQUEST_RETRY_COUNT)
        .f(model.lastEngagementTimeMillis)
        .g(model.playbackPositionTime)
        .a(buildLabels(model.rating))
        .d()

    private fun toVideoAdRequest(model: ContinueWatchingModel) = g6.c_2.a_2()
        .j(model.name)
        .apply {
            val posterImage: d_2? = buildPosterImage(model.posterImageUrl)
            if (posterImage != null) c(posterImage)
        }
        .b(buildTracker(model.actionLink))
        .k(Uri.parse(model.playbackUrl))
        .f(model.duration)
        .n(REQUEST_RETRY_COUNT)
        .h(model.lastEngagementTimeMillis)
        .e(0L)
        .i(model.playbackPositionTime)
        .a(buildLabels(model.rating))
        .g(model.episodeNumber)
        .l(model.seasonNumber)
        .m(model.showTitle)
        .d()

    companion object {
        private const val PLAYBACK_TRACKER_TYPE = 1
        private const val REQUEST_RETRY_COUNT = 1
        private const val POSTER_WIDTH = 360
        private const val POSTER_HEIGHT = 640
    }
}
