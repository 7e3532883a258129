/*
 * Serializable event payload with a single optional brick id defaulting to null.
 */
package com.quanerex.android.flox.andes_components.andes_bottom_sheet

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class ShowAndesBottomSheetEventData(
    val brickId: String? = null
): Serializable
