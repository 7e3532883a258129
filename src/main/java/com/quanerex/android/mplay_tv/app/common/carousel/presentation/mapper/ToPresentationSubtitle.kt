package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper

import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content.CarouselContentBFFInterceptor

/**
 * Delegates subtitle assembly to the active [CarouselContentBFFInterceptor].
 */
fun CarouselContentBFFInterceptor.toPresentationSubtitle(dto: CarouselContentDTO): String = dto.formatMetadata()
