/*
 * A full-width title text view that ellipsizes at the end and binds a TitleComponentDTO by setting
 * its top margin and line limit, then passing the label to the inherited bindLabel.
 */
package title

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import velvabex.ComponentBinder
import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.advertising.cards.models.title.TitleComponentDTO
import com.quanerex.android.advertising.cards.ui.components.label.LabelComponent
import res.DimenRes

class TitleLabelView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LabelComponent(context, attrs), ComponentBinder {

    init {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = resources.getDimensionPixelSize(DimenRes.topMargin)
        }
        ellipsize = TextUtils.TruncateAt.END
        setLineSpacing(context.resources.getDimensionPixelSize(DimenRes.lineSpacing).toFloat(), 1f)
    }

    override fun bind(dto: ComponentDTO?) {
        // A null dto passes this nullable cast, but a non-null dto of any other ComponentDTO type
        // throws ClassCastException.
        bindTitle(dto as TitleComponentDTO?)
    }

    fun bindTitle(dto: TitleComponentDTO?) {

        if (dto?.isHeadline == true) {
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                resources.getDimensionPixelSize(DimenRes.headlineTopMargin)
        }

        // Falls back to 2 lines when the dto, its label or the label's maxLines is null.
        this.maxLines = dto?.label?.maxLines ?: 2

        bindLabel(dto?.label)
    }
}
