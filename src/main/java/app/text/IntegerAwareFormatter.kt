/*
 * Formats a money amount as spannable text, deciding only how many fraction digits to show and
 * passing everything else to MoneyAmountFormatter.formatAmount.
 */
package app.text

import android.text.SpannableStringBuilder
import com.quanerex.android.jaltebex.utils.NumberUtils
import money.Country
import money.Currency
import ui.money.MoneyAmountFormatter

internal object IntegerAwareFormatter : TextSpanBuilder {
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
    ): SpannableStringBuilder {
        // Starts from the currency's decimal places. For example, 12.0 in a two-place currency
        // with neither flag set prints with 0 digits, while 12.5 keeps 2.
        var fractionDigits = currency.decimalPlaces()

        // Whole amounts drop their decimals unless the caller or the currency asks for them.
        if (NumberUtils.isWholeNumber(amount) && !addDecimals && !currency.alwaysShowsDecimals()) {
            fractionDigits = 0
        }

        // fractionSpan is truncated by toInt, so 1.9 is passed as 1.
        return MoneyAmountFormatter.formatAmount(
            amount,
            fractionDigits,
            currency.symbol(),
            country,
            fractionSpan.toInt(),
            forceSprite = forceSprite,
            spacingPower = spacingPower,
            setNexFraction = setNexFraction,
            isoCurrency = isoCurrency
        )
    }
}
