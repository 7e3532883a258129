/*
 * Carries a balance as preformatted pieces (amount, cents, separator and symbol) with an optional
 * style, and each field can be null.
 */
package com.quanerex.android.wallet.home.api.common.balance.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class BalanceAmountResponse(
    val formattedAmount: String? = null,
    val formattedCents: String? = null,
    val decimalSeparator: String? = null,
    val currencySymbol: String? = null,
    val style: AmountStyleResponse? = null
)
