/*
 * Decides whether a carousel item gets the hero focus by asking the DTO's isMainSlider about the
 * carousel's poster type.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper

import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content.CarouselContentBFFInterceptor
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes

/**
 * The result is exactly what isMainSlider returns, and this function checks nothing else.
 */
suspend fun CarouselContentBFFInterceptor.getFocusHero(
    dto: CarouselContentDTO,
    carouselType: PosterTypes
): Boolean =
    dto.isMainSlider(carouselType)
