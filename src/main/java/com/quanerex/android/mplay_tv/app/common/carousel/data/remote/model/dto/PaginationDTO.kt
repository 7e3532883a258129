/*
 * Holds the limit and offset for paging; either stays null when absent from the JSON.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class PaginationDTO(
	val limit: Int? = null,
	val offset: Int? = null
)
