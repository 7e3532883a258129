/*
 * Serializable suffix data for a money amount: its display text and its accessibility text.
 */
package com.quanerex.android.flox.andes_components.andes_money_amount.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class AndesMoneyAmountSuffix(
    var text: String? = null,
    var accessibilityText: String?= null
) : Serializable
