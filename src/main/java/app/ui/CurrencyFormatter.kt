package app.ui

import android.content.Context
import app.commons.CountryConfigManager
import app.pricing.PriceFormatter
import com.quanerex.android.commons.core.i18n.model.Currency
import java.math.BigDecimal
import java.math.RoundingMode

class CurrencyFormatter {
    companion object {

        /**
         * Formats a given BigDecimal value into a string representing the formatted currency amount,
         * without its fraction part.
         *
         * @param context the context used for currency formatting
         * @param currencyId the currency identifier
         * @param amount the BigDecimal value to be formatted
         * @param locale the locale used for formatting
         * @return the formatted currency amount string
         */
        fun formatAmount(
            context: Context,
            currencyId: String,
            amount: BigDecimal,
            locale: String?,
        ): String {
            // The amount is formatted with its decimals first, and the fraction is then cut from
            // the resulting text.
            val formattedAmount: String = PriceFormatter.formatPrice(context, currencyId, locale, amount)
            return trimFractionPart(formattedAmount, context, currencyId)
        }

        /**
         * Checks if the given BigDecimal value has a fraction part, i.e. if it is different
         * from its integer part.
         *
         * @param text the BigDecimal value to be checked
         * @return true if the value has a fraction part false otherwise.
         */
        fun hasFraction(text: BigDecimal): Boolean {
            // Comparing against a value rounded to scale zero ignores trailing zeros, so 5.00 has
            // no fraction while 5.10 does.
            return text.compareTo(text.setScale(0, RoundingMode.CEILING)) != 0
        }

        /**
         * Extracts the decimal part (i.e. the part after the decimal separator) of a BigDecimal
         * value formatted given the current context, locale and currencyId.
         *
         * @param context the context
         * @param currencyId the currency identifier
         * @param amount the BigDecimal value to be formatted
         * @param locale the locale used for formatting
         * @return the decimal part of the formatted big decimal, or null if there is none
         */
        fun getDecimals(
            context: Context,
            currencyId: String,
            amount: BigDecimal,
            locale: String?,
        ): String? {
            // Whole amounts return null early, without formatting anything.
            if (!hasFraction(amount)) {
                return null
            }
            var formattedPrice: String =
                PriceFormatter.formatWithDecimals(currencyId, amount, locale, context)
            val separator: Char =
                CountryConfigManager.getCountryConfig(context).decimalSeparator
            val prefixSymbol = Currency.get(currencyId).symbol
            // A symbol that contains the separator itself would break the separator search, so
            // that prefix is removed before looking for it.
            val isSymbolBeforePrice = prefixSymbol.indexOf(separator) != -1
            if (isSymbolBeforePrice) {
                formattedPrice = formattedPrice.substring(prefixSymbol.length)
            }
            var decimals: String? = null
            val decimalsPos = formattedPrice.indexOf(separator)
            // A separator in the last position yields null rather than an empty string.
            if (decimalsPos != -1 && decimalsPos != (formattedPrice.length - 1)) {
                decimals = formattedPrice.substring(decimalsPos + 1)
            }
            return decimals
        }

        /**
         * If a string contains a separator char, this method removes that char and everything after that.
         *
         * @param price the price to be formatted
         * @param context the context
         * @param currencyId the currency identifier
         * @return the trimmed price
         */
        fun trimFractionPart(price: String, context: Context, currencyId: String): String {
            var formattedPrice = price
            val separator: Char =
                CountryConfigManager.getCountryConfig(context).decimalSeparator
            val prefixSymbol = Currency.get(currencyId).symbol
            // This applies the same handling as getDecimals to symbols that contain the decimal
            // separator.
            val isSymbolBeforePrice = prefixSymbol.indexOf(separator) != -1
            if (isSymbolBeforePrice) {
                formattedPrice = formattedPrice.substring(prefixSymbol.length)
            }
            // Only the first separator counts; it and everything after it are removed.
            val decimalsPos = formattedPrice.indexOf(separator)
            if (decimalsPos != -1) {
                formattedPrice = formattedPrice.substring(0, decimalsPos)
            }
            // The symbol was stripped only for the search, so it is put back in front of the
            // result.
            if (isSymbolBeforePrice) {
                formattedPrice = prefixSymbol + formattedPrice
            }
            return formattedPrice
        }
    }
}
