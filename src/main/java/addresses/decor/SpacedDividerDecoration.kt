/*
 * Builds a RecyclerView divider decoration that draws the theme's list divider inset by the pixel
 * spacing in a DividerData. Any side with no spacing value is inset by 0. The drawable is resolved
 * once, at construction, and handed to DividerItemDecoration through setDrawable.
 */
package addresses.decor

import android.content.Context
import android.graphics.drawable.InsetDrawable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.core.graphics.drawable.DrawableCompat
import com.quanerex.android.addresses.core.framework.flox.bricks.data.DividerData

internal class SpacedDividerDecoration(
    context: Context,
    dividerData: DividerData,
    orientation: Int = DividerItemDecoration.VERTICAL
) : DividerItemDecoration(context, orientation) {
    init {
        // Reads the theme's android.R.attr.listDivider. The typed array is recycled only after the
        // divider drawable has been taken out of it.
        val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))

        val divider = attrs.getDrawable(0)?.let {
            DrawableCompat.wrap(it)
        }
        this.setDrawable(
            InsetDrawable(
                divider,
                dividerData.spacing?.left?.getDimensionPixelSize(context) ?: 0,
                dividerData.spacing?.top?.getDimensionPixelSize(context) ?: 0,
                dividerData.spacing?.right?.getDimensionPixelSize(context) ?: 0,
                dividerData.spacing?.bottom?.getDimensionPixelSize(context) ?: 0
            )
        )
        attrs.recycle()
    }
}
