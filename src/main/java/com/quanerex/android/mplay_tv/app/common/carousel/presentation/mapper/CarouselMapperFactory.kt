/*
 * Builds a new CarouselMapper2 on every createMapper call, passing the held poster type mapper and
 * content mapper through unchanged.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper

import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content.CarouselContentMapper
import app.uicomponents.poster.PosterTypeMapper

class CarouselMapperFactory(
    val carouselInterpreter: PosterTypeMapper,
    val contentInterceptorFactory: CarouselContentMapper,
) {
    fun createMapper() = CarouselMapper2(carouselInterpreter, contentInterceptorFactory)
}
