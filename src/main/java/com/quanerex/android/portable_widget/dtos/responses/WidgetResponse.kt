/*
 * Holds the widget payload read by Gson, with JSON key user_id mapped to userId; every field
 * defaults to null so absent keys stay empty, and Parcelize lets instances pass between Android
 * components.
 */
package com.quanerex.android.portable_widget.dtos.responses

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.portable_widget.dtos.Header
import com.quanerex.android.portable_widget.dtos.Menu
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class WidgetResponse(
    @SerializedName("user_id") val userId: String? = null,
    val header: Header? = null,
    val menu: List<Menu>? = null,
    val footer: List<Menu>? = null
) : Parcelable
