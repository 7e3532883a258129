/*
 * Pairs the list of video sources with their shared settings block for one full-screen payload,
 * and either part may be null.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class FullScreenDTO(
    @SerializedName("urls")
    val urls: List<FullScreenUrlDTO>? = null,
    @SerializedName("config")
    val config: FullScreenConfigDTO? = null
) : Parcelable
