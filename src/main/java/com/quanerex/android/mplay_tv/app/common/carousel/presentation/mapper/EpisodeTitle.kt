/*
 * Supplies a carousel item's episode title by forwarding the DTO and its optional progress to the
 * DTO's getEpisodeLabel.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper

import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselContentDTO
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.content.CarouselContentBFFInterceptor
import com.quanerex.android.mplay_tv.app.common.data.model.ProgressDTO

/**
 * The return type is inferred from getEpisodeLabel, and a null progress is forwarded as is.
 */
suspend fun CarouselContentBFFInterceptor.episodeTitle(
    dto: CarouselContentDTO,
    progress: ProgressDTO?
) = dto.getEpisodeLabel(progress)
