package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper

import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content.CarouselContentBFFInterceptor
import app.ui.button.MPlayButtonAttrs
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes

/**
 * Delegates the secondary button resolution for the given DTO/type combination to the active
 * [CarouselContentBFFInterceptor].
 */
fun CarouselContentBFFInterceptor.toPresentationSecondaryButton(
    dto: CarouselContentDTO,
    posterType: PosterTypes
): MPlayButtonAttrs? = dto.getMainSliderButton(posterType)
