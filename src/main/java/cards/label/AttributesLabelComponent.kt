/*
 * A label view that receives attributes data through the generic ComponentBinder bind and shows
 * only its label. Its vertical padding is read from dimension resources at construction.
 */
package cards.label

import android.content.Context
import android.util.AttributeSet
import velvabex.ComponentBinder
import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.advertising.cards.models.attributes.AttributesComponentDTO
import com.quanerex.android.advertising.cards.ui.components.label.LabelComponent
import res.DimenRes

class AttributesLabelComponent(
    context: Context,
    attrs: AttributeSet? = null
) : LabelComponent(context, attrs), ComponentBinder {

    override fun bind(data: ComponentDTO?) {
        // The cast throws ClassCastException for a non-null DTO of another type; null passes
        // through and reaches bindLabel as null.
        bindAttributes(data as AttributesComponentDTO?)
    }

    fun bindAttributes(data: AttributesComponentDTO?) {
        bindLabel(data?.label)
    }

    init {
        setPadding(
            0, context.resources.getDimensionPixelSize(DimenRes.attributesLabelPaddingTop),
            0, context.resources.getDimensionPixelSize(DimenRes.attributesLabelPaddingBottom)
        )
    }
}
