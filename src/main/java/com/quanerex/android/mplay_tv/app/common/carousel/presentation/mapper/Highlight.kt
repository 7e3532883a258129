/*
 * Supplies a carousel item's highlight as whatever the DTO's getNothing returns, using only the
 * DTO and no poster type or progress.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper

import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content.CarouselContentBFFInterceptor

suspend fun CarouselContentBFFInterceptor.highlight(dto: CarouselContentDTO) = dto.getNothing()
