/*
 * Builds a carousel item's primary button through the DTO's createPlayButton, passing the DTO's
 * own contentProvider together with the carousel's poster type.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper

import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content.CarouselContentBFFInterceptor
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes

/**
 * The provider is read from the same dto, so callers don't pass one separately.
 */
suspend fun CarouselContentBFFInterceptor.primaryButton(
    dto: CarouselContentDTO,
    carouselType: PosterTypes
) = dto.createPlayButton(dto.contentProvider, carouselType)
