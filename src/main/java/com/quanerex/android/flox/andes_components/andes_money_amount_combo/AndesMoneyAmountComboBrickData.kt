/*
 * Holds the six nullable values that a money-amount combo brick is drawn from, and merges later
 * data into them. Constructor arguments pass through init into privately settable properties.
 * accept forwards to update, which overwrites a property only when the incoming value is non-null,
 * so a merge can set a field but never clear it back to null. equals, hashCode and toString all
 * cover the same six fields, so two instances holding equal values compare equal.
 */
package com.quanerex.android.flox.andes_components.andes_money_amount_combo

import app.permission.Consumer2 as Consumer
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.andes_components.andes_money_amount_combo.model.AndesMoneyAmountComboAmount
import com.quanerex.android.flox.andes_components.andes_money_amount_combo.model.AndesMoneyAmountDiscount
import java.io.Serializable

@Model
class AndesMoneyAmountComboBrickData(
    size: String? = null,
    currentValue: AndesMoneyAmountComboAmount? = null,
    previousValue: AndesMoneyAmountComboAmount? = null,
    discount: AndesMoneyAmountDiscount? = null,
    currency: String? = null,
    country: String? = null
) : Serializable, Consumer<AndesMoneyAmountComboBrickData> {

    companion object {
        const val TYPE = "flox:andes_money_amount_combo"
    }

    /**
     * The setters are private, so after construction only update can change these properties.
     */
    var size: String? = null
        private set
    var currentValue: AndesMoneyAmountComboAmount? = null
        private set
    var previousValue: AndesMoneyAmountComboAmount? = null
        private set
    var discount: AndesMoneyAmountDiscount? = null
        private set
    var currency: String? = null
        private set
    var country: String? = null
        private set

    override fun accept(data: AndesMoneyAmountComboBrickData?) {
        update(data)
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block sits
     * below the `= null` initializers, so the constructor values win; placed above them, the
     * initializers would reset every field to null.
     */
    init {
        this.size = size
        this.currentValue = currentValue
        this.previousValue = previousValue
        this.discount = discount
        this.currency = currency
        this.country = country
    }

    // Copies only the non-null values of the given data.
    fun update(data: AndesMoneyAmountComboBrickData?) {
        // A null argument leaves everything unchanged. Example: with size "large" stored and
        // incoming data holding size null and currency "USD", size stays "large" and currency
        // becomes "USD".
        data?.let { nonNullData ->
            nonNullData.size?.let { size = it }
            nonNullData.currentValue?.let { currentValue = it }
            nonNullData.previousValue?.let { previousValue = it }
            nonNullData.discount?.let { discount = it }
            nonNullData.currency?.let { currency = it }
            nonNullData.country?.let { country = it }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndesMoneyAmountComboBrickData) return false
        if (size != other.size) return false
        if (currentValue != other.currentValue) return false
        if (previousValue != other.previousValue) return false
        if (discount != other.discount) return false
        if (currency != other.currency) return false
        if (country != other.country) return false
        return true
    }

    /**
     * Each null field contributes 0, and the running value is multiplied by 31 before each next
     * field is added. Fields equal under equals therefore give the same hash.
     */
    override fun hashCode(): Int {
        var result = size?.hashCode() ?: 0
        result = 31 * result + (currentValue?.hashCode() ?: 0)
        result = 31 * result + (previousValue?.hashCode() ?: 0)
        result = 31 * result + (discount?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AndesMoneyAmountComboBrickData(size=$size, currentValue=$currentValue, previousValue=$previousValue, " +
                "discount=$discount, currency=$currency, country=$country)"
    }
}
