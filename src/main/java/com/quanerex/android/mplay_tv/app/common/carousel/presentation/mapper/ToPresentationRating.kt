package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper

import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content.CarouselContentBFFInterceptor
import carousel.CarouselContentRanking

/**
 * Delegates rating resolution to the active [CarouselContentBFFInterceptor].
 */
fun CarouselContentBFFInterceptor.toPresentationRating(dto: CarouselContentDTO): CarouselContentRanking? =
    dto.getRanking()
