/*
 * Pairs a content entry with its progress; both are nullable, so an item may carry either, both or
 * neither.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.common.data.model.ProgressDTO

@Model
data class CarouselItemDTO(
	val content: CarouselContentDTO? = null,
	val progress: ProgressDTO? = null
)
