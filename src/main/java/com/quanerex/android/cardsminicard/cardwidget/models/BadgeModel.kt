package com.quanerex.android.cardsminicard.cardwidget.models

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class BadgeModel(
    @c_2("text") private val text: String? = null,
    @c_2("type") private val type: String? = "",
    @c_2("hierarchy") private val hierarchy: String? = "",
    @c_2("border") private val border: String? = "",
    @c_2("size") private val size: String? = "",
    @c_2("id") private val id: String? = null
) : Serializable {

    /**
     * Constants for comparing against the raw string fields; the fields are not limited to these
     * values.
     */
    companion object {
        const val ERROR = "error"
        const val SUCCESS = "success"
        const val WARNING = "warning"
        const val HIGHLIGHT = "highlight"
        const val QUIET = "quiet"
        const val ROUNDED = "rounded"
        const val CORNER = "corner"
        const val LARGE = "large"
    }
}
