/*
 * Holds the display options of a money amount brick, every one nullable, and lets later data be
 * overlaid onto an existing instance. Each constructor argument is copied into a private mutable
 * field that is read back through a plain getter. accept, from the consumer interface, forwards to
 * merge, which copies only the incoming non-null fields, so null means keep the current value.
 * equals, hashCode and toString all cover the same fourteen fields by value.
 */
package com.quanerex.android.flox.andes_components.andes_money_amount

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.andes_components.andes_money_amount.model.AndesMoneyAmountSuffix
import com.quanerex.android.flox.andes_components.andes_money_amount.model.AndesMoneyAmountValue
import app.permission.Consumer2 as Consumer
import java.io.Serializable

@Model
class AndesMoneyAmountBrickData(
    value: AndesMoneyAmountValue? = null,
    currency: String? = null,
    country: String? = null,
    type: String? = null,
    size: String? = null,
    centsType: String? = null,
    breakingSpace: Boolean? = null,
    showIsoCurrency: Boolean? = null,
    showZerosDecimal: Boolean? = null,
    showIcon: Boolean? = null,
    showCurrencySymbol: Boolean? = null,
    isSemibold: Boolean? = null,
    suffix: AndesMoneyAmountSuffix? = null,
    color: String? = null
) : Serializable, Consumer<AndesMoneyAmountBrickData> {

    /**
     * These are vars rather than vals because merge overwrites them after construction.
     */
    private var value: AndesMoneyAmountValue? = value
    private var currency: String? = currency
    private var country: String? = country
    private var type: String? = type
    private var size: String? = size
    private var centsType: String? = centsType
    private var breakingSpace: Boolean? = breakingSpace
    private var showIsoCurrency: Boolean? = showIsoCurrency
    private var showZerosDecimal: Boolean? = showZerosDecimal
    private var showIcon: Boolean? = showIcon
    private var showCurrencySymbol: Boolean? = showCurrencySymbol
    private var isSemibold: Boolean? = isSemibold
    private var suffix: AndesMoneyAmountSuffix? = suffix
    private var color: String? = color

    /**
     * Getters return the stored nullable values as they are, with no defaults applied, so callers
     * decide what null means.
     */
    fun getBreakingSpace(): Boolean? = breakingSpace

    fun getCentsType() = centsType

    /**
     * Applies the incoming instance through merge, so its null fields leave the current values
     * untouched and a null argument changes nothing.
     */
    override fun accept(data: AndesMoneyAmountBrickData?) {
        merge(data)
    }

    fun getColor() = this.color

    fun getCountry() = this.country

    fun getCurrency() = this.currency

    fun getShowCurrencySymbol() = showCurrencySymbol

    fun getShowIcon() = showIcon

    fun getShowIsoCurrency() = showIsoCurrency

    fun getShowZerosDecimal() = showZerosDecimal

    fun getSize() = size

    fun getSuffix() = suffix

    fun getType() = type

    fun getValue() = value

    fun getIsSemibold() = isSemibold

    /**
     * Each non-null field of data replaces the current one, and null fields are skipped. Example:
     * with current currency "USD" and size "large", data holding currency "EUR" and size null
     * leaves currency "EUR" and size "large". A field can therefore never be reset to null by
     * merging, and a null data changes nothing.
     */
    fun merge(data: AndesMoneyAmountBrickData?) {
        data?.let {
            data.value?.let { value -> this.value = value }
            data.currency?.let { currency -> this.currency = currency }
            data.country?.let { country -> this.country = country }
            data.type?.let { type -> this.type = type }
            data.size?.let { size -> this.size = size }
            data.centsType?.let { centsType -> this.centsType = centsType }
            data.breakingSpace?.let { breakingSpace -> this.breakingSpace = breakingSpace }
            data.showIsoCurrency?.let { showIsoCurrency -> this.showIsoCurrency = showIsoCurrency }
            data.showZerosDecimal?.let { showZerosDecimal -> this.showZerosDecimal = showZerosDecimal }
            data.showIcon?.let { showIcon -> this.showIcon = showIcon }
            data.showCurrencySymbol?.let { showCurrencySymbol -> this.showCurrencySymbol = showCurrencySymbol }
            data.isSemibold?.let { isSemibold -> this.isSemibold = isSemibold }
            data.suffix?.let { suffix -> this.suffix = suffix }
            data.color?.let { color -> this.color = color }
        }
    }

    /**
     * Compares all fourteen fields with ==, so two null fields count as equal, and value and
     * suffix are compared through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndesMoneyAmountBrickData) return false

        if (value != other.value) return false
        if (currency != other.currency) return false
        if (country != other.country) return false
        if (type != other.type) return false
        if (size != other.size) return false
        if (centsType != other.centsType) return false
        if (breakingSpace != other.breakingSpace) return false
        if (showIsoCurrency != other.showIsoCurrency) return false
        if (showZerosDecimal != other.showZerosDecimal) return false
        if (showIcon != other.showIcon) return false
        if (showCurrencySymbol != other.showCurrencySymbol) return false
        if (isSemibold != other.isSemibold) return false
        if (suffix != other.suffix) return false
        if (color != other.color) return false

        return true
    }

    /**
     * Combines the same fields that equals uses, in the same order, with the usual 31 multiplier
     * and 0 for null, so equal instances hash alike. Since merge mutates these fields, the hash
     * changes whenever a merge alters any of them.
     */
    override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (size?.hashCode() ?: 0)
        result = 31 * result + (centsType?.hashCode() ?: 0)
        result = 31 * result + (breakingSpace?.hashCode() ?: 0)
        result = 31 * result + (showIsoCurrency?.hashCode() ?: 0)
        result = 31 * result + (showZerosDecimal?.hashCode() ?: 0)
        result = 31 * result + (showIcon?.hashCode() ?: 0)
        result = 31 * result + (showCurrencySymbol?.hashCode() ?: 0)
        result = 31 * result + (isSemibold?.hashCode() ?: 0)
        result = 31 * result + (suffix?.hashCode() ?: 0)
        result = 31 * result + (color?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field as name=value in declaration order, with null fields shown as null.
     */
    override fun toString(): String {
        return "AndesMoneyAmountBrickData(value=$value, currency=$currency, country=$country, type=$type, " +
            "size=$size, centsType=$centsType, breakingSpace=$breakingSpace, showIsoCurrency=$showIsoCurrency, " +
            "showZerosDecimal=$showZerosDecimal, showIcon=$showIcon, showCurrencySymbol=$showCurrencySymbol, " +
            "isSemibold=$isSemibold, suffix=$suffix, color=$color)"
    }

    companion object {
        /**
         * Brick type string, kept in the companion so it can be read without an instance.
         */
        const val TYPE = "flox:andes_money_amount"
    }
}
