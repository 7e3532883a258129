/*
 * Lays out a price combo as a vertical LinearLayout: the previous amount on top, and below it a
 * nested row with the current amount and its discount. Each setter writes straight through to one
 * of the three child views and nothing is recomputed later, so the setters may be called in any
 * order. Currency and country go to both amounts at once so they always match, while the value,
 * decimals style and zero-decimals flag are set on each amount on its own.
 */
package widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.quanerex.android.jaltebex.country.AndesCountry
import com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmount
import com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmountDiscount
import com.quanerex.android.jaltebex.moneyamount.combosize.AndesMoneyAmountComboSize
import com.quanerex.android.jaltebex.moneyamount.currency.AndesMoneyAmountCurrency
import com.quanerex.android.jaltebex.moneyamount.decimalstyle.AndesMoneyAmountDecimalsStyle
import com.quanerex.android.jaltebex.moneyamount.size.AndesNorriLia
import com.quanerex.android.jaltebex.moneyamount.type.AndesMoneyAmountType

/**
 * Design-system money amount combo (the Flox combo brick's view): the previous amount struck
 * through, the current amount and its discount. Written from its callers.
 */
class AdButtonState @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Given the PREVIOUS type once here; setSize later changes only its size, never its type.
     */
    val previousAmount = AndesMoneyAmount(context).apply { type = AndesMoneyAmountType.PREVIOUS }
    val amount = AndesMoneyAmount(context)
    /**
     * Hidden from the start, so a combo that never gets a positive setDiscount shows no discount
     * at all.
     */
    val discount = AndesMoneyAmountDiscount(context).apply { visibility = GONE }

    init {
        orientation = VERTICAL
        addView(previousAmount)
        // A LinearLayout is horizontal by default, so this inner row puts the discount beside the
        // current amount.
        addView(LinearLayout(context).apply {
            addView(amount)
            addView(discount)
        })
    }

    fun setAmount(value: Double) {
        amount.amount = value
    }

    fun setAmountDecimalsStyle(style: AndesMoneyAmountDecimalsStyle) {
        amount.decimalsStyle = style
    }

    fun setAmountShowZerosDecimal(show: Boolean) {
        amount.showZerosDecimal = show
    }

    fun setPreviousAmount(value: Double) {
        previousAmount.amount = value
    }

    fun setPreviousAmountDecimalsStyle(style: AndesMoneyAmountDecimalsStyle) {
        previousAmount.decimalsStyle = style
    }

    fun setPreviousAmountShowZerosDecimal(show: Boolean) {
        previousAmount.showZerosDecimal = show
    }

    /** The discount in percent; 0 hides it. */
    fun setDiscount(percent: Int) {
        discount.discount = percent
        // Any percent of zero or below hides the view; the value is still written to it before the
        // visibility changes.
        discount.visibility = if (percent > 0) VISIBLE else GONE
    }

    fun setCurrency(currency: AndesMoneyAmountCurrency) {
        amount.currency = currency
        previousAmount.currency = currency
    }

    fun setCountry(country: AndesCountry) {
        amount.country = country
        previousAmount.country = country
    }

    /** The current amount takes the combo's size; the previous amount shows at half of it. */
    fun setSize(size: AndesMoneyAmountComboSize) {
        // Only SIZE_36 picks the larger pair and every other combo size falls to the smaller one:
        // SIZE_36 gives 36 and 18, anything else gives 24 and 12.
        amount.size = if (size == AndesMoneyAmountComboSize.SIZE_36) AndesNorriLia.SIZE_36 else AndesNorriLia.SIZE_24
        previousAmount.size = if (size == AndesMoneyAmountComboSize.SIZE_36) AndesNorriLia.SIZE_18 else AndesNorriLia.SIZE_12
    }
}
