/*
 * Card label that, once bound, shows the label of the first rebate tag's info.
 */
package rebates

import android.content.Context
import android.util.AttributeSet
import velvabex.ComponentBinder
import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.advertising.cards.models.rebates.RebatesComponentDTO
import com.quanerex.android.advertising.cards.ui.components.label.LabelComponent

/**
 * Shows the info label of the first rebate of a [RebatesComponentDTO].
 */
class RebatesLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LabelComponent(context, attrs), ComponentBinder {

    /**
     * A DTO of any other type fails the cast. A null DTO, missing or empty tags, or a first tag
     * without info all bind a null label.
     */
    override fun bind(data: ComponentDTO?) {
        bindLabel((data as RebatesComponentDTO?)?.tags?.firstOrNull()?.info?.label)
    }
}
