package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper

import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content.CarouselContentBFFInterceptor

/**
 * Delegates type-name resolution to the active [CarouselContentBFFInterceptor].
 */
fun CarouselContentBFFInterceptor.toPresentationType(dto: CarouselContentDTO): String? = dto.getTypeName()
