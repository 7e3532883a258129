/*
 * Label view that fills itself from a headline component's label through LabelComponent's
 * bindLabel.
 */
package headline

import android.content.Context
import android.util.AttributeSet
import velvabex.ComponentBinder
import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.advertising.cards.models.headline.HeadlineComponentDTO
import com.quanerex.android.advertising.cards.ui.components.label.LabelComponent

/**
 * Shows the label label of a [HeadlineComponentDTO].
 */
class HeadlineLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LabelComponent(context, attrs), ComponentBinder {

    override fun bind(data: ComponentDTO?) {
        // Null data binds a null label. Data of any other ComponentDTO type fails this cast with a
        // ClassCastException.
        bindLabel((data as HeadlineComponentDTO?)?.label)
    }
}
