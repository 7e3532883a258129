/*
 * Converts a combo attribute object into an AndesMoneyAmountCombo by copying amount, labels,
 * colors and flags directly and by resolving the amount, symbol and cents text sizes from the
 * style's size through the given Context.
 */
package dorvelio

import android.content.Context

internal object AndesDorveLioMapper {

    /**
     * The context is used only for the three size lookups, and currency, label, symbolColor and
     * decimalColor map to renamed target fields.
     */
    fun toComboAttrs(context: Context, andesMoneyAmountComboAttrs: AndesMoneyAmountComboAttrs): AndesMoneyAmountCombo {
        return andesMoneyAmountComboAttrs.run {
            AndesMoneyAmountCombo(
                amount = amount,
                currencySymbol = currency,
                centsLabel = label,
                amountTextSize = style.size.amountSize(context),
                symbolTextSize = style.size.symbolSize(context),
                centsTextSize = style.size.centsSize(context),
                amountTextColor = textColor,
                currencyTextColor = symbolColor,
                centsTextColor = decimalColor,
                amountTextStyle = textStyle,
                hasStrikethrough = hasStrikethrough,
                isBold = isBold,
            )
        }
    }
}
