/*
 * Summarises a guide show by name, season count, genres and artwork.
 */
package com.quanerex.android.mplay_tv.app.common.live.data.model

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.common.data.model.ImagesDTO

/**
 * Each field is nullable and stays null when omitted.
 */
@Model
data class EpgShowDTO(
    val name: String? = null,
    val seasons: Int? = null,
    val genres: List<String>? = null,
    val images: List<ImagesDTO>? = null
)
