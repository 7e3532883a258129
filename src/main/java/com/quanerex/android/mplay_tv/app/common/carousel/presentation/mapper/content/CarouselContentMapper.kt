/*
 * Selects and caches a content interceptor for each carousel item DTO, based on its parsed content
 * type. The mapper's constructor dependencies are passed to whichever interceptor it builds, and
 * the live variants also get the EPG helper. Each interceptor is created once per mapper and
 * reused for later DTOs of the same category.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content

import android.content.Context
import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import app.utils.contenttype.parseContentType
import app.live.epg.EpgUtils
import app.format.ContentTextFormatter
import app.uicomponents.poster.PosterTypeMapper
import app.restrictions.RestrictedInformationResolver

class CarouselContentMapper(
    val context: Context,
    val textFormatter: ContentTextFormatter,
    val restricted: RestrictedInformationResolver,
    val interpreter: PosterTypeMapper,
    val epgHandler: EpgUtils
) {
    // Interceptors are created on first use and reused afterwards
    var contentInterceptor: CarouselContentBFFInterceptor? = null
    /**
     * Live channels and live events keep separate caches because their interceptors also need
     * epgHandler.
     */
    var liveChannelInterceptor: LiveChannelCarouselContentBFFInterceptor? = null
    var liveEventInterceptor: LiveEventCarouselContentBFFInterceptor? = null

    /**
     * The type is parsed together with dto.tags. A null dto.type falls back to MOVIE, so an
     * untyped DTO gets the shared movie/show/episode interceptor.
     */
    fun map(dto: CarouselContentDTO): CarouselContentBFFInterceptor =
        when (dto.type?.let { it.parseContentType(dto.tags) } ?: ContentTypes.MOVIE) {
            // Movies, shows and episodes share one instance. For example, mapping a SHOW after a
            // MOVIE returns the object that was created for the MOVIE.
            ContentTypes.MOVIE, ContentTypes.SHOW, ContentTypes.EPISODE -> contentInterceptor ?: CarouselContentBFFInterceptor(
                context,
                textFormatter,
                restricted,
                interpreter
            ).also { contentInterceptor = it }
            ContentTypes.LIVECHANNEL -> liveChannelInterceptor ?: LiveChannelCarouselContentBFFInterceptor(
                context,
                textFormatter,
                restricted,
                interpreter,
                epgHandler
            ).also { liveChannelInterceptor = it }
            // Live events get their own cached instance, separate from live channels, even though
            // both receive the same dependencies.
            ContentTypes.LIVE_EVENT -> liveEventInterceptor ?: LiveEventCarouselContentBFFInterceptor(
                context,
                textFormatter,
                restricted,
                interpreter,
                epgHandler
            ).also { liveEventInterceptor = it }
        }
}
