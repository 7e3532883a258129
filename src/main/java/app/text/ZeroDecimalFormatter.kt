/*
 * Always formats with zero fraction digits, whatever the amount, currency or addDecimals flag, and
 * passes the symbol, country and display options straight to MoneyAmountFormatter.formatAmount.
 */
package app.text

import android.text.SpannableStringBuilder
import money.Country
import money.Currency
import ui.money.MoneyAmountFormatter

internal object ZeroDecimalFormatter : TextSpanBuilder {
    /**
     * decimalSpan is not passed on, and fractionSpan is truncated by toInt before use.
     */
    override fun buildText(
        amount: Double,
        country: Country,
        currency: Currency,
        addDecimals: Boolean,
        decimalSpan: Float,
        fractionSpan: Float,
        forceSprite: Boolean,
        spacingPower: Boolean,
        setNexFraction: Boolean,
        isoCurrency: String
    ): SpannableStringBuilder =
        MoneyAmountFormatter.formatAmount(
            amount,
            fractionDigits = 0,
            currency.symbol(),
            country,
            fractionSpan.toInt(),
            forceSprite = forceSprite,
            spacingPower = spacingPower,
            setNexFraction = setNexFraction,
            isoCurrency = isoCurrency
        )
}
