/*
 * Holds a badge icon's nullable type and size strings; both are private, so outside code sees them
 * only through equals, hashCode, toString and copy.
 */
package com.quanerex.android.cardsminicard.cardwidget.models

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class BadgeIconModel(
    private val type: String?,
    private val size: String?
) : Serializable {

    /**
     * String constants kept beside the model; nothing in this class compares type or size against
     * them.
     */
    companion object {
        const val ERROR = "error"
        const val SUCCESS = "success"
        const val WARNING = "warning"
        const val HIGHLIGHT = "highlight"
        const val LARGE = "large"
    }
}
