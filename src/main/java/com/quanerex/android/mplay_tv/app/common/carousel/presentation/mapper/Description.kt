/*
 * Supplies a carousel item's description by forwarding the DTO and its optional progress to the
 * DTO's getSubtitle.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper

import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content.CarouselContentBFFInterceptor
import com.quanerex.android.mplay_tv.app.common.data.model.ProgressDTO

/**
 * A null progress is passed through as is, and the return type is inferred from getSubtitle.
 */
suspend fun CarouselContentBFFInterceptor.description(
    dto: CarouselContentDTO,
    progress: ProgressDTO?
) = dto.getSubtitle(progress)
