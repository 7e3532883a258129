/*
 * Label component that binds a price card's original value through LabelComponent's bindLabel.
 */
package price

import android.content.Context
import android.util.AttributeSet
import velvabex.ComponentBinder
import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.advertising.cards.models.price.PriceComponentDTO
import com.quanerex.android.advertising.cards.ui.components.label.LabelComponent

/**
 * Shows the originalValue label of a [PriceComponentDTO].
 */
class PriceLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LabelComponent(context, attrs), ComponentBinder {

    override fun bind(data: ComponentDTO?) {
        // The nullable cast lets null data through and binds a null label; non-null data must be a
        // PriceComponentDTO.
        bindLabel((data as PriceComponentDTO?)?.originalValue)
    }
}
