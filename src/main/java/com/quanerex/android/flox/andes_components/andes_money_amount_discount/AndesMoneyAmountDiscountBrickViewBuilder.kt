/*
 * Builds and binds a money-amount discount view for a flox brick. build creates the view from the
 * flox's activity; bind then observes the brick's data LiveData with that activity as lifecycle
 * owner and applies each non-null update to the view.
 */
package com.quanerex.android.flox.andes_components.andes_money_amount_discount

import com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmountDiscount
import com.quanerex.android.jaltebex.moneyamount.size.AndesNorriLia
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.utils.getIconDrawableAsync

class AndesMoneyAmountDiscountBrickViewBuilder :
 BrickViewBuilder<AndesMoneyAmountDiscount, AndesMoneyAmountDiscountBrickData> {

    /**
     * Returns null when the flox has no activity, so no view is built.
     */
    override fun build(flox: Flox): AndesMoneyAmountDiscount? {
        return flox.appCompatActivity?.let { AndesMoneyAmountDiscount(it, null) }
    }

    /**
     * Nothing is observed if the activity is null; every later emission re-applies value, size and
     * icon.
     */
    override fun bind(flox: Flox, view: AndesMoneyAmountDiscount, brick: FloxBrick<AndesMoneyAmountDiscountBrickData>) {
        flox.appCompatActivity?.let { appCompatActivity ->
            brick.getDataLiveData()?.observe(appCompatActivity) { data ->
                if (data != null) {
                    // A missing value is shown as a 0 discount.
                    view.setDiscount(data.value ?: 0)
                    // A size string that toSize cannot map gives null and leaves the current size
                    // unchanged.
                    data.size?.let { size ->
                        toSize(size)?.let { view.setSize(it) }
                    }
                    // The icon is loaded asynchronously and set from the callback, so it may
                    // appear after the other fields.
                    data.icon?.let { icon ->
                        appCompatActivity.getIconDrawableAsync(icon) { drawable -> view.setIcon(drawable) }
                    }
                }
            }
        }
    }

    /**
     * Maps the given size string to an [AndesNorriLia], or null if it can't be mapped.
     */
    fun toSize(size: String): AndesNorriLia? = runCatching { AndesNorriLia.fromString(size) }.getOrNull()
}
