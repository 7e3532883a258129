/*
 * Holds cart badge data that Gson reads from JSON, mapping snake_case keys to Kotlin properties.
 */
package com.quanerex.android.navigation_manager.tabbar.model

import com.quanerex.android.commons.serialization.annotations.Model
import com.google.gson.annotations.SerializedName

@Model
data class CartInfo(

    @SerializedName("displayable_info")
    private val displayableInfo: String? = "",
    @SerializedName("accessibility_text")
    val accessibilityText: String? = "",
    val quantity: Int? = 0,
    @SerializedName("should_animate")
    val shouldAnimate: Boolean? = false
) {
    /**
     * An explicit JSON null can still set quantity to null, so this getter maps that case to 0.
     */
    val quantityOrZero: Int
        get() = quantity ?: 0
}
