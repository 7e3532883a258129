/*
 * Supplies a carousel item's highlights from the DTO's getImages, using only the DTO and no poster
 * type or progress.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper

import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content.CarouselContentBFFInterceptor

suspend fun CarouselContentBFFInterceptor.highlights(dto: CarouselContentDTO) = dto.getImages()
