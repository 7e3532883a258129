/*
 * Shows the label of shipping component data in the card label view whenever a component binder
 * passes it that data.
 */
package shipping

import android.content.Context
import android.util.AttributeSet
import velvabex.ComponentBinder
import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.advertising.cards.models.shipping.ShippingComponentDTO
import com.quanerex.android.advertising.cards.ui.components.label.LabelComponent

/**
 * Shows the label label of a [ShippingComponentDTO].
 */
class ShippingLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LabelComponent(context, attrs), ComponentBinder {

    override fun bind(data: ComponentDTO?) {
        // Null data binds a null label, and data of any other component type fails the cast with
        // ClassCastException.
        bindLabel((data as ShippingComponentDTO?)?.label)
    }
}
