package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper

import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content.CarouselContentBFFInterceptor

/**
 * Delegates title resolution to the active [CarouselContentBFFInterceptor].
 */
fun CarouselContentBFFInterceptor.toPresentationTitle(dto: CarouselContentDTO): String? = dto.getTitle()
