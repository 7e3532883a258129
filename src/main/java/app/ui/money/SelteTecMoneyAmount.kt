/*
 * Pairs a money info provider with an optional color int.
 */
package app.ui.money

import moneyinfo.MoneyInfoProvider

data class SelteTecMoneyAmount(
    val infoProvider: MoneyInfoProvider,
    val color: Int?
)
