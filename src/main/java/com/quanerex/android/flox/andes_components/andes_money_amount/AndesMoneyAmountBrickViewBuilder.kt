/*
 * Builds an AndesMoneyAmount view for a Flox brick and keeps it in step with the brick's live
 * data. build makes the view only when the Flox has an activity. bind observes the data with that
 * activity as lifecycle owner, and on each non-null emission it pushes the amount and each option
 * that is present into the view. String options pass through parse helpers that turn any exception
 * into null, so an absent or unparsable value leaves that view setting as it was.
 */
package com.quanerex.android.flox.andes_components.andes_money_amount

import android.text.SpannableStringBuilder
import androidx.lifecycle.LiveData
import com.quanerex.android.jaltebex.country.AndesCountry
import com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmount
import com.quanerex.android.jaltebex.moneyamount.currency.AndesMoneyAmountCurrency
import com.quanerex.android.jaltebex.moneyamount.decimalstyle.AndesMoneyAmountDecimalsStyle
import com.quanerex.android.jaltebex.moneyamount.size.AndesNorriLia
import com.quanerex.android.jaltebex.moneyamount.type.AndesMoneyAmountType
import com.quanerex.android.flox.andes_components.andes_money_amount.model.AndesMoneyAmountSuffix
import com.quanerex.android.flox.andes_components.andes_money_amount.model.AndesMoneyAmountValue
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.utils.resolveColor

class AndesMoneyAmountBrickViewBuilder : BrickViewBuilder<AndesMoneyAmount, Any?> {
    /**
     * Returns null when no activity is available, since the view needs it as its context.
     */
    override fun build(flox: Flox): AndesMoneyAmount? = flox.appCompatActivity?.let { AndesMoneyAmount(it, null) }

    override fun build(flox: Flox, brick: FloxBrick<Any?>) = super.build(flox, brick)
    override fun bind(flox: Flox, view: AndesMoneyAmount, brick: FloxBrick<Any?>) {
        flox.appCompatActivity?.let { activity ->
            (brick.dataLiveData as LiveData<AndesMoneyAmountBrickData>?)?.observe(activity) { data ->
                data?.let {
                    with(view) {
                        // The amount is always set, falling back to 0.0, while the options below
                        // are set only when non-null and otherwise keep their earlier values.
                        setAmount(data.getValue()?.toAmount() ?: 0.0)
                        data.getCurrency()?.let { parseCurrency(it) }?.let { setCurrency(it) }
                        data.getCountry()?.let { parseCountry(it) }?.let { setCountry(it) }
                        data.getType()?.let { parseType(it) }?.let { setType(it) }
                        data.getSize()?.let { parseSize(it) }?.let { setSize(it) }
                        data.getCentsType()?.let { parseDecimalsStyle(it) }?.let { setDecimalsStyle(it) }
                        data.getBreakingSpace()?.let { setBreakingSpace(it) }
                        data.getShowIsoCurrency()?.let { setShowIsoCurrency(it) }
                        data.getShowZerosDecimal()?.let { setShowZerosDecimal(it) }
                        data.getShowIcon()?.let { setShowIcon(it) }
                        data.getShowCurrencySymbol()?.let { setShowCurrencySymbol(it) }
                        data.getIsSemibold()?.let { setSemiBold(it) }
                        data.getColor()?.resolveColor(activity)?.let { color ->
                            runCatching {
                                setTextColor(color)
                            }
                        }
                        // A null suffix does nothing, leaving any suffix set earlier in place.
                        data.getSuffix().parseSuffix(this)
                    }
                }
            }
        }
    }

    private fun AndesMoneyAmountSuffix?.parseSuffix(view: AndesMoneyAmount) {
        this?.let { suffix ->
            with(view) {
                // Any failure while building or setting the suffix is discarded.
                runCatching {
                    val suffixText = suffix.text
                    val spannableString = SpannableStringBuilder(suffixText)
                    setSuffix(
                        spannableString,
                        suffix.accessibilityText,
                        false
                    )
                }
            }
        }
    }

    /**
     * Returns null when the lookup throws, and bind then skips setCurrency; the other parse
     * helpers below follow the same rule.
     */
    fun parseCurrency(currency: String): AndesMoneyAmountCurrency? = runCatching {
        AndesMoneyAmountCurrency.a(currency)
    }.getOrNull()

    fun parseDecimalsStyle(style: String): AndesMoneyAmountDecimalsStyle? = runCatching {
        AndesMoneyAmountDecimalsStyle.a(style)
    }.getOrNull()

    fun parseSize(size: String): AndesNorriLia? = runCatching {
        AndesNorriLia.a(size)
    }.getOrNull()

    fun parseType(type: String): AndesMoneyAmountType? = runCatching {
        AndesMoneyAmountType.a(type)
    }.getOrNull()

    fun parseCountry(country: String): AndesCountry? = runCatching {
        AndesCountry.a(country)
    }.getOrNull()

    /**
     * Joins the parts with a dot, so fraction "12" and cents "50" give "12.5", which is 12.5. Null
     * parts become "0", and text that does not parse yields 0.0.
     */
    fun AndesMoneyAmountValue.toAmount() = "${fraction ?: "0"}.${cents ?: "0"}".toDoubleOrNull() ?: 0.0
}
