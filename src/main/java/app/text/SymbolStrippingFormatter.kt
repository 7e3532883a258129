/*
 * Formats an amount as spannable text. Whole amounts without requested decimals use zero fraction
 * digits. Otherwise the country's decimal separator is removed from the formatted text, and a
 * BaselineShiftSpan sized by decimalSpan covers the trailing fraction digits.
 */
package app.text

import android.text.SpannableStringBuilder
import android.text.Spanned
import com.quanerex.android.jaltebex.utils.NumberUtils
import money.Country
import money.Currency
import ui.money.MoneyAmountFormatter

internal object SymbolStrippingFormatter : TextSpanBuilder {
    /**
     * Removes every occurrence of the separator, matching case exactly; with a "." separator,
     * "12.50" becomes "1250".
     */
    private fun stripSymbol(country: Country, text: String) =
        text.replace(country.decimalSymbol().toString(), "", false)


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

        // Unlike IntegerAwareFormatter, the currency's alwaysShowsDecimals setting is not
        // consulted here. In the other branch, the span runs from length minus decimalPlaces to
        // the end, so "1250" with 2 places shifts "50". This relies on the transformed text ending
        // in exactly that many fraction digits.
        if (NumberUtils.isWholeNumber(amount) && !addDecimals) {
            return MoneyAmountFormatter.formatAmount(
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
        } else
            return MoneyAmountFormatter.formatAmount(
                amount,
                currency.decimalPlaces(),
                currency.symbol(),
                country,
                fractionSpan.toInt(),
                forceSprite = forceSprite,
                spacingPower = spacingPower,
                setNexFraction = setNexFraction,
                isoCurrency = isoCurrency,
                transform = {
                    stripSymbol(
                        country,
                        text = it
                    )
                }
            ).apply {
                // The trailing fraction digits get their own span.
                setSpan(
                    MoneyAmountFormatter.BaselineShiftSpan(decimalSpan),
                    length - (currency.decimalPlaces()),
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
    }
}
