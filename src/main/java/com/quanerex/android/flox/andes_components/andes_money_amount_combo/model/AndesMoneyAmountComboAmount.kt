package com.quanerex.android.flox.andes_components.andes_money_amount_combo.model

import com.quanerex.android.commons.serialization.annotations.Model

import java.io.Serializable

/**
 * Model class that contains all the required information to show the amounts in the AndesMoneyAmount
 *
 * @param fraction the amount integer value
 * @param cents the amount cents value
 * @param centsType the cents type string
 * @param showDecimals if decimals will be visible or not
 */
@Model
data class AndesMoneyAmountComboAmount(
    var fraction: String? = null,
    var cents: String? = null,
    var centsType: String? = null,
    var showDecimals: Boolean? = null
) : Serializable
