package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper

import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content.CarouselContentBFFInterceptor
import carousel.CarouselRawData
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes

/**
 * Delegates assembly of the [RawData] payload for this item to the active
 * [CarouselContentBFFInterceptor].
 */
fun CarouselContentBFFInterceptor.toPresentationRawData(
    dto: CarouselContentDTO,
    posterType: PosterTypes
): CarouselRawData? = dto.buildRestrictionTags(posterType)
