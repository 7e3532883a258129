/*
 * Holds how a balance amount is drawn: a font size that defaults to 36, plus optional weight and
 * color strings.
 */
package com.quanerex.android.wallet.home.api.common.balance.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AmountStyleResponse(
    val fontSize: Float = SIZE_DEFAULT,
    val weight: String? = null,
    val color: String? = null
) {
    companion object {
        const val SIZE_DEFAULT = 36f
    }
}
