/*
 * Supplies a carousel item's id from the DTO's getContentId, with the type inferred from that
 * call.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper

import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content.CarouselContentBFFInterceptor

suspend fun CarouselContentBFFInterceptor.id(dto: CarouselContentDTO) = dto.getContentId()
