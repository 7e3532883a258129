/*
 * Turns parts of a carousel response into presentation values and picks each poster type. The
 * extension functions need a CarouselResponse receiver in scope, while getInterceptor and
 * resolvePosterType stand alone. Poster choice asks interpreter about the layout name first, then
 * the type name, then falls back to VERTICAL.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper

import carousel.CarouselFilters
import carousel.Pagination
import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.CarouselResponse
import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.PaginationDTO
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content.CarouselContentBFFInterceptor
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content.CarouselContentMapper
import com.quanerex.android.mplay_tv.app.common.data.model.FiltersResponse
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import app.uicomponents.poster.PosterTypeMapper

/**
 * Maps the network-layer [CarouselResponse] into presentation-layer models.
 *
 * @param interpreter resolves [PosterTypes] from their names.
 * @param contentInterceptorFactory provides the [CarouselContentBFFInterceptor] for each content item.
 */
open class CarouselMapper2(
    val interpreter: PosterTypeMapper,
    val contentInterceptorFactory: CarouselContentMapper,
){

    /**
     * Null becomes the empty string; the receiver itself is not read.
     */
    fun CarouselResponse.mapText(value: String?): String = value ?: ""

    fun getInterceptor(dto: CarouselContentDTO): CarouselContentBFFInterceptor =
        contentInterceptorFactory.map(dto)

   /**
    * Null when the response has no pagination block; otherwise limit and offset are copied through
    * toPagination.
    */
   fun CarouselResponse.mapPagination(): Pagination? =
        pagination?.toPagination()

    /**
     * A null list stays null and an empty list gives an empty list; each entry keeps its id and
     * values.
     */
    fun CarouselResponse.mapFilters(dtos: List<FiltersResponse>?): List<CarouselFilters>? =
        dtos?.map { CarouselFilters(id = it.id, values = it.values) }

    fun resolvePosterType(typeName: String?, layoutName: String?): PosterTypes {
        val layoutType = layoutName?.let { with(interpreter) { it.toPosterType() } }
        // Only these types may come from the layout name; otherwise the type name decides.
        val layoutTypes = setOf(
            PosterTypes.RANKING,
            PosterTypes.KEEP_WATCHING,
            PosterTypes.PREMIUM,
            PosterTypes.LIVE_CHANNELS,
            PosterTypes.BANNER,
            PosterTypes.MAIN_SLIDER,
        )
        // Example: a layout name resolving to BANNER returns BANNER even if the type name differs;
        // a layout resolving outside this set, or to null, falls through to the type name.
        if (layoutType != null && layoutType in layoutTypes) {
            return layoutType
        }
        // If typeName is null or its lookup yields null, VERTICAL is returned.
        return typeName?.let { with(interpreter) { it.toPosterType() } } ?: PosterTypes.VERTICAL
    }

    fun PaginationDTO.toPagination(): Pagination = Pagination(limit = limit, offset = offset)

}
