/*
 * Data class with one field, a deeplink string that may be null.
 */
package com.quanerex.android.mivitra.deeplinks.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TargetURLResponse(
    val deeplink: String?
)
