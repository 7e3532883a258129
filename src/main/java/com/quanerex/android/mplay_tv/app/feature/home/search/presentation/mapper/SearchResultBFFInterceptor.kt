/*
 * Turns a content detail DTO into search-result display pieces: a hero and poster image pair and
 * an optional badge. toPresentation picks a content type, then looks up both image URLs from the
 * DTO's image list. The open hooks are there for subclasses to override, and their defaults do
 * nothing or return null.
 */
package com.quanerex.android.mplay_tv.app.feature.home.search.presentation.mapper

import com.quanerex.android.mplay_tv.app.common.data.model.ImagesDTO
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailDTO
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImageType
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImagesResolution
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import app.utils.contenttype.parseContentType
import app.content.mapping.resolveImageUrl
import mplay.search.PosterBadge
import mplay.search.SearchContentImages
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

open class SearchResultBFFInterceptor {

    /**
     * The poster's badge; the default has none and returns null.
     */
    open suspend fun mapToPresentation(dto: ContentDetailDTO): PosterBadge? = null

    /**
     * Returns null when the DTO has no images.
     */
    open suspend fun toPresentation(dto: ContentDetailDTO): SearchContentImages? =
        dto.images?.toPresentation(dto.resolveContentType())

    // Resolves the hero and poster image URLs in parallel.
    suspend fun List<ImagesDTO>.toPresentation(
        contentType: ContentTypes
    ): SearchContentImages {
        // coroutineScope returns only after both lookups finish, and a failure in either one
        // cancels the other and is rethrown here.
        return coroutineScope {

            val hero = async {
                resolveImageUrl(
                    this@toPresentation,
                    MPlayImageType.PREVIEW,
                    contentType,
                    MPlayImagesResolution.RESOLUTION_SLOT_1
                )
            }

            val poster = async {
                resolveImageUrl(
                    this@toPresentation,
                    MPlayImageType.VERTICAL_POSTER,
                    contentType,
                    MPlayImagesResolution.RESOLUTION_SLOT_4
                )
            }

            // The hero URL is passed first and the poster URL second.
            SearchContentImages(
                hero.await(),
                poster.await()
            )
        }
    }

    /**
     * By default no check is made and nothing is thrown.
     */
    open fun validateData(data: ContentDetailDTO) {}

    /**
     * A null type falls back to MOVIE; otherwise the type is parsed together with the DTO's tags.
     */
    open fun ContentDetailDTO.resolveContentType(): ContentTypes =
        type?.let { it.parseContentType(tags) } ?: ContentTypes.MOVIE

    open fun ContentDetailDTO.resolveDuration(): Long? = null

}
