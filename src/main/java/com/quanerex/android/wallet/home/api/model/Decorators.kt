/*
 * Constructor defaults give ELEVATED style and no margin when these arguments are left out.
 */
package com.quanerex.android.wallet.home.api.model

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.wallet.home.api.common.model.Insets

@Model
data class Decorators(
    val style: CardStyle? = CardStyle.ELEVATED,
    val margin: Insets? = null
)
