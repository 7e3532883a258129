/*
 * Creates the money-amount combo view and keeps it in step with a brick's data. build makes a view
 * only when the Flox has an activity. bind casts the view and hands off to addData, which observes
 * the brick's live data with the activity as lifecycle owner. On each non-null emission, addData
 * pushes amounts, decimal styles, discount, currency, country and size onto the view. The parse
 * helpers turn strings into enum values and return null when parsing throws, so such fields are
 * skipped instead of applied.
 */
package com.quanerex.android.flox.andes_components.andes_money_amount_combo

import android.view.View
import androidx.lifecycle.Observer
import com.quanerex.android.jaltebex.country.AndesCountry
import com.quanerex.android.jaltebex.moneyamount.combosize.AndesMoneyAmountComboSize
import com.quanerex.android.jaltebex.moneyamount.currency.AndesMoneyAmountCurrency
import com.quanerex.android.jaltebex.moneyamount.decimalstyle.AndesMoneyAmountDecimalsStyle
import com.quanerex.android.flox.andes_components.andes_money_amount_combo.model.AndesMoneyAmountComboAmount
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import kotlin.jvm.internal.FunctionAdapter
import widget.AdButtonState

class AndesMoneyAmountComboBrickViewBuilder : BrickViewBuilder<View, Any?> {

    /**
     * Returns null when no activity is available, since the view needs it as its context.
     */
    override fun build(flox: Flox): AdButtonState? {
        return flox.appCompatActivity?.let { AdButtonState(it, null) }
    }

    override fun bind(flox: Flox, view: View, brick: FloxBrick<Any?>) {
        // Expects the view produced by build; any other View type makes the cast throw
        // ClassCastException.
        addData(flox, view as AdButtonState, brick)
    }

    fun addData(
        flox: Flox,
        view: AdButtonState,
        brick: FloxBrick<*>
    ) {
        // Without an activity nothing is observed. Every call adds a new observer to the live
        // data, scoped to the activity's lifecycle.
        flox.appCompatActivity?.let { context ->
            (brick.dataLiveData as androidx.lifecycle.LiveData<AndesMoneyAmountComboBrickData?>?)?.observe(context, FunctionObserver { data ->
                data?.let {
                    // The amount is always set, falling back to 0.0 when currentValue is null. The
                    // style and decimals setters below run only when their values are present.
                    view.setAmount(
                        data.currentValue?.let { amountToDouble(it) } ?: 0.0
                    )
                    // A missing or unparseable centsType leaves the view's existing amount style
                    // untouched.
                    data.currentValue?.centsType?.let {
                        parseDecimalsStyle(it)?.let { decimalsStyle ->
                            view.setAmountDecimalsStyle(decimalsStyle)
                        }
                    }
                    data.currentValue?.showDecimals?.let {
                        view.setAmountShowZerosDecimal(it)
                    }
                    // Like the current amount, the previous amount is reset to 0.0 when
                    // previousValue is null.
                    view.setPreviousAmount(
                        data.previousValue?.let { value ->
                            amountToDouble(value)
                        } ?: 0.0
                    )
                    data.previousValue?.centsType?.let {
                        parseDecimalsStyle(it)?.let { decimalsStyle ->
                            view.setPreviousAmountDecimalsStyle(decimalsStyle)
                        }
                    }
                    data.previousValue?.showDecimals?.let {
                        view.setPreviousAmountShowZerosDecimal(it)
                    }
                    data.discount?.value?.let { view.setDiscount(it.toInt()) }
                    data.currency?.let {
                        parseCurrency(it)?.let { currency ->
                            view.setCurrency(currency = currency)
                        }
                    }
                    data.country?.let {
                        parseCountry(it)?.let { country ->
                            view.setCountry(country = country)
                        }
                    }
                    data.size?.let {
                        parseSize(it)?.let { size ->
                            view.setSize(size = size)
                        }
                    }
                }
            })
        }
    }

    // Observer backed by a function; two such observers are equal when they wrap the same function.
    private inner class FunctionObserver(private val function: (data: AndesMoneyAmountComboBrickData?) -> Unit) : Observer<AndesMoneyAmountComboBrickData?>,
        FunctionAdapter {

        /**
         * Every emitted value, null included, reaches the wrapped function; the null check lives
         * inside the lambda in addData.
         */
        override fun onChanged(value: AndesMoneyAmountComboBrickData?) {
            function(value)
        }

        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        /**
         * Equality and hashing depend only on the wrapped function, so two wrappers around the
         * same lambda count as the same observer.
         */
        override fun equals(other: Any?): Boolean {
            return other is Observer<*> && other is FunctionAdapter &&
                    getFunctionDelegate() == other.getFunctionDelegate()
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }
    }

    @Suppress("SwallowedException")
    internal fun parseCurrency(currency: String): AndesMoneyAmountCurrency? {
        // runCatching turns any exception from fromString into a failure, and getOrDefault maps
        // that failure to null.
        return runCatching { AndesMoneyAmountCurrency.fromString(currency) }
            .getOrDefault(null)
    }

    @Suppress("SwallowedException")
    internal fun parseDecimalsStyle(decimalsStyle: String): AndesMoneyAmountDecimalsStyle? {
        return runCatching { AndesMoneyAmountDecimalsStyle.fromString(decimalsStyle) }
            .getOrDefault(null)
    }

    @Suppress("SwallowedException")
    internal fun parseSize(size: String): AndesMoneyAmountComboSize? {
        return runCatching { AndesMoneyAmountComboSize.fromString(size) }
            .getOrDefault(null)
    }

    @Suppress("SwallowedException")
    internal fun parseCountry(country: String): AndesCountry? {
        return runCatching { AndesCountry.fromString(country) }
            .getOrDefault(null)
    }

    // Joins the whole part and the cents into one number; missing parts count as "0".
    internal fun amountToDouble(value: AndesMoneyAmountComboAmount): Double {
        return "${value.fraction ?: "0"}.${value.cents ?: "0"}".toDoubleOrNull() ?: 0.0
    }
}
