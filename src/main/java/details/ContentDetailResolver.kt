/*
 * Declares the reads the VCP mappers make from one ContentDetailResponse: text labels, image URL,
 * trailer flag, restriction pill and progress. Each method takes the whole response, so an
 * implementation decides which fields feed each value.
 */
package details

import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetailPill
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentProgress

/**
 * Reads the labels, image and progress of a content detail answer for the VCP mappers.
 */
interface ContentDetailResolver {
    /**
     * The nullable results (season and episode, progress label, badge, pill, progress) let a
     * mapper leave that element out. The String and Boolean results must always give a value.
     */
    fun getSeasonEpisodeLabel(response: ContentDetailResponse): String?

    fun getMainLabel(response: ContentDetailResponse): String

    fun getSynopsisText(response: ContentDetailResponse): String

    fun getCastNames(response: ContentDetailResponse): String

    fun getProgressLabel(response: ContentDetailResponse): String?

    fun getBadgeText(response: ContentDetailResponse): String?

    fun getImageUrl(response: ContentDetailResponse, related: Boolean): String

    fun isTrailerAvailable(response: ContentDetailResponse): Boolean

    fun getRestrictionPill(response: ContentDetailResponse): ContentDetailPill?

    fun getCastPreview(response: ContentDetailResponse): String

    fun toProgress(response: ContentDetailResponse): ContentProgress?
}
