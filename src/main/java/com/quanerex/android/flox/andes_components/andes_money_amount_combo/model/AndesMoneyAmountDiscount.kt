package com.quanerex.android.flox.andes_components.andes_money_amount_combo.model

import com.quanerex.android.commons.serialization.annotations.Model

import java.io.Serializable

/**
 * Model for the Andes money amount discount
 *
 * @param value in percentage
 */
@Model
data class AndesMoneyAmountDiscount(
    var value: Int? = null
) : Serializable
