package com.quanerex.android.wallet.home.api.common.model

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * @param image The image url.
 * @param isDismissable Flag to indicate if tooltip can be dismissed.
 * @param text Text to show.
 * @param accessibilityText Text to accessibility functionality.
 */
@Model
data class Tooltip(
    val accessibilityText: String? = "",
    val image: String? = "",
    val isDismissable: Boolean? = false,
    val sizeStyle: String? = "",
    val text: String? = "",
    val type: String? = "",
    val eventData: Map<String, Any>? = emptyMap()
)
