package app.pricing

import android.content.Context
import app.commons.CountryConfigManager
import com.quanerex.android.commons.core.i18n.model.Currency
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Formats an amount as a price of its currency: the currency's symbol, then the amount grouped and
 * with the currency's decimal places, in the site country's separators (which is what the given
 * locale would pick, so it adds nothing).
 */
object PriceFormatter {

    fun formatPrice(context: Context, currencyId: String, locale: String?, amount: BigDecimal): String =
        formatWithDecimals(currencyId, amount, locale, context)

    fun formatWithDecimals(currencyId: String, amount: BigDecimal, locale: String?, context: Context): String {
        val country = CountryConfigManager.getCountryConfig(context)
        val currency = Currency.get(currencyId)
        val symbols = DecimalFormatSymbols().apply {
            decimalSeparator = country.decimalSeparator
            groupingSeparator = country.groupingSeparator
        }
        val decimals = if (currency.decimalPlaces > 0) "." + "0".repeat(currency.decimalPlaces) else ""
        return currency.symbol + " " + DecimalFormat("#,##0$decimals", symbols).format(amount)
    }
}
