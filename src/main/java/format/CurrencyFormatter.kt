package format

import java.util.Locale

/**
 * Formats a price of the TV API's restriction conditions for display: the currency's symbol (its
 * code when there is none) and the value with two decimals, e.g. "$ 4.99". No value, no price.
 */
object CurrencyFormatter {
    fun formatPrice(value: Double?, currencyCode: String?, currencySymbol: String?): String? {
        if (value == null) return null
        val symbol = currencySymbol ?: currencyCode.orEmpty()
        return "$symbol ${String.format(Locale.US, "%.2f", value)}".trim()
    }
}
