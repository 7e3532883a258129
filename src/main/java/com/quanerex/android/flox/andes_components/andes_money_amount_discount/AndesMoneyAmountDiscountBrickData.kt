package com.quanerex.android.flox.andes_components.andes_money_amount_discount

import com.quanerex.android.commons.serialization.annotations.Model

import app.permission.Consumer2 as Mergeable

import java.io.Serializable

/**
 * Model class that contains all the information to build the AndesMoneyAmountDiscount
 * inside a flox brick
 *
 * @property value value in percentage
 * @property size size of discount in string format
 * @property icon icon url to be loaded
 */
@Model
data class AndesMoneyAmountDiscountBrickData(
    var value: Int? = null,
    var size: String? = null,
    var icon: String? = null
) : Serializable, Mergeable<AndesMoneyAmountDiscountBrickData> {

    /**
     * Only non-null fields of the incoming data overwrite this one, so a partial update keeps
     * earlier values; a null argument changes nothing.
     */
    override fun accept(data: AndesMoneyAmountDiscountBrickData?) {
        data?.value?.let { value = it }
        data?.size?.let { size = it }
        data?.icon?.let { icon = it }
    }

    companion object {
        /**
         * Brick type identifier that routes bricks to this data model and its view builder.
         */
        const val TYPE = "flox:andes_money_amount_discount"
    }
}
