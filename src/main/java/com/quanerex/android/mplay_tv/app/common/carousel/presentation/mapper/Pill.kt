/*
 * Builds a carousel item's pill from the DTO's buildRestriction for the carousel's poster type,
 * with the result type inferred from that call.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper

import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content.CarouselContentBFFInterceptor
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes

suspend fun CarouselContentBFFInterceptor.pill(dto: CarouselContentDTO, carouselType: PosterTypes) =
    dto.buildRestriction(carouselType)
