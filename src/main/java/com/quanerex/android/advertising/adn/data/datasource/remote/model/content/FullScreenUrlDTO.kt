package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName as c_2
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

/**
 * All values, including bitrate, width and height, are kept as raw strings, so any numeric use
 * needs parsing and a null check first.
 */
@Model
@Parcelize
data class FullScreenUrlDTO(
    @c_2("type")
    val type: String? = null,
    @c_2("url")
    val url: String? = null,
    @c_2("bitrate")
    val bitrate: String? = null,
    @c_2("width")
    val width: String? = null,
    @c_2("height")
    val height: String? = null,
    @c_2("mimetype")
    val mimetype: String? = null
) : Parcelable
