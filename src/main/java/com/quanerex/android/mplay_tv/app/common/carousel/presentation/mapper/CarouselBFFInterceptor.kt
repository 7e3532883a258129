/*
 * Builds a HeroPosterImages pair from a list of image DTOs by calling ImageUrlResolver twice: once
 * for a PREVIEW image at resolution F and once for a poster image at resolution C. The poster's
 * image type is picked from the poster layout. Both lookups run inside one coroutineScope, so if
 * either one throws, the other is cancelled.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper

import com.quanerex.android.mplay_tv.app.common.data.model.ImagesDTO
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImageType
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImagesResolution
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes

import imagemodel.HeroPosterImages
import imageresolver.ImageUrlResolver

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class CarouselBFFInterceptor {

    // Resolves the hero and poster image URLs concurrently.
    internal suspend fun List<ImagesDTO>.toPresentation(
        contentType: ContentTypes,
        type: PosterTypes,
    ) = coroutineScope {

        val hero = async {
            ImageUrlResolver.resolve(
                images = this@toPresentation,
                imageType = MPlayImageType.PREVIEW,
                contentType = contentType,
                suggestedSize = MPlayImagesResolution.F,
            )
        }

        val poster = async {
            ImageUrlResolver.resolve(
                images = this@toPresentation,
                imageType = getPosterImageType(type),
                contentType = contentType,
                suggestedSize = MPlayImagesResolution.C,
            )
        }

        // The result is built only after both resolutions finish, with the hero passed first and
        // the poster second.
        HeroPosterImages(
            hero.await(),
            poster.await(),
        )
    }

    private fun getPosterImageType(type: PosterTypes): MPlayImageType =
        when (type) {
            // These four layouts get horizontal posters; every other PosterTypes value falls
            // through to VERTICAL_POSTER.
            PosterTypes.HORIZONTAL,
            PosterTypes.LIVE_CHANNELS,
            PosterTypes.KEEP_WATCHING,
            PosterTypes.PREMIUM,
            -> MPlayImageType.HORIZONTAL_POSTER
            else -> MPlayImageType.VERTICAL_POSTER
        }
}
