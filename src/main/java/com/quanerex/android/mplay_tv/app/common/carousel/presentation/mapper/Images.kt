/*
 * Supplies a carousel item's images by running the DTO's mapContent with the carousel's poster
 * type, which is the only input besides the DTO.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper

import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content.CarouselContentBFFInterceptor
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes

suspend fun CarouselContentBFFInterceptor.images(
    dto: CarouselContentDTO,
    carouselType: PosterTypes
) = dto.mapContent(carouselType)
