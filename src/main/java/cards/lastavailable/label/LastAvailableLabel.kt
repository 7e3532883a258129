/*
 * Shows the label of a last-available component as a full-width view whose height wraps its
 * content, with top and bottom margins taken from dimension resources. The generic bind entry
 * point narrows the item to the last-available model and passes its label on to the inherited
 * bindLabel.
 */
package cards.lastavailable.label

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import velvabex.ComponentBinder
import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.advertising.cards.models.lastavailable.LastAvailableComponentDTO
import com.quanerex.android.advertising.cards.ui.components.label.LabelComponent
import res.DimenRes

class LastAvailableLabel(
    context: Context,
    attrs: AttributeSet? = null
) : LabelComponent(context, attrs), ComponentBinder {

    init {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = context.resources.getDimensionPixelSize(DimenRes.labelTopMargin)
            bottomMargin = context.resources.getDimensionPixelSize(DimenRes.labelBottomMargin)
        }
    }

    override fun bind(item: ComponentDTO?) {
        // The cast is nullable, so a null item passes through as null. A non-null item of any
        // other component type throws ClassCastException.
        bindLastAvailable(item as LastAvailableComponentDTO?)
    }

    fun bindLastAvailable(component: LastAvailableComponentDTO?) {
        bindLabel(component?.label)
    }
}
