/*
 * Describes one video source of a full-screen payload: its address, type, mimetype and encoding
 * figures.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

/**
 * Values that look numeric, such as bitrate, width and height, are kept as String, so they must be
 * parsed before any size or rate comparison.
 */
@Model
@Parcelize
data class FullScreenUrlDTO(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("bitrate")
    val bitrate: String? = null,
    @SerializedName("width")
    val width: String? = null,
    @SerializedName("height")
    val height: String? = null,
    @SerializedName("mimetype")
    val mimetype: String? = null
) : Parcelable
