/*
 * Describes a badge through six nullable string properties bound to JSON keys with Gson's
 * SerializedName. Because the properties are private, other code reaches their values only through
 * the data-class methods.
 */
package com.quanerex.android.cardsminicard.cardwidget.models

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument JVM constructor. Gson can then
 * start from those defaults, leaving text and id null when their keys are missing.
 */
@Model
data class BadgeModel(
    @SerializedName("text") private val text: String? = null,
    @SerializedName("type") private val type: String? = "",
    @SerializedName("hierarchy") private val hierarchy: String? = "",
    @SerializedName("border") private val border: String? = "",
    @SerializedName("size") private val size: String? = "",
    @SerializedName("id") private val id: String? = null
) : Serializable {

    /**
     * Constant strings defined next to the model but never read by its own code.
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
