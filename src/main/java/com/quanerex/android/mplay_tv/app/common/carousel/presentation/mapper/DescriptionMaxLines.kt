/*
 * Gives the line limit for a carousel item's description, taken from the DTO's getColumnSpan for
 * the carousel's poster type and optional progress.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper

import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content.CarouselContentBFFInterceptor
import com.quanerex.android.mplay_tv.app.common.data.model.ProgressDTO
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes

/**
 * Declared as Int, so getColumnSpan must yield a non-null Int here; a null progress is forwarded
 * unchanged.
 */
suspend fun CarouselContentBFFInterceptor.descriptionMaxLines(
    dto: CarouselContentDTO,
    carouselType: PosterTypes,
    progress: ProgressDTO?
): Int =
    dto.getColumnSpan(carouselType, progress)
