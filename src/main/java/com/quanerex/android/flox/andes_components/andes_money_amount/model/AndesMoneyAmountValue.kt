/*
 * Serializable amount split into fraction and cents strings, which toAmount joins with a dot.
 */
package com.quanerex.android.flox.andes_components.andes_money_amount.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class AndesMoneyAmountValue(
    var fraction: String? = null,
    var cents: String? = null
) : Serializable
