/*
 * Describes one subtitle track by label, url and lang; the in_manifest key fills a private
 * nullable flag that code outside the class cannot read.
 */
package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class SubtitlesDTO(
    val label: String? = null,
    val url: String? = null,
    val lang: String? = null,
    @SerializedName("in_manifest") private val inManifest: Boolean? = null
)
