/*
 * Item decoration for a horizontal brand list that puts the cards_brand_ui_spacing gap before the
 * first item and after every item.
 */
package app.brand

import com.quanerex.android.advertising.adn.R
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount
        val spacing = view.context.resources.getDimensionPixelSize(R.dimen.cards_brand_ui_spacing)
        // Resets all four sides, since outRect may hold earlier values.
        outRect[0, 0, 0] = 0
        if (position == 0) {
            outRect.left = spacing
        }
        // Together with the next check, every item gets right spacing. With 3 items and spacing 8,
        // item 0 gets left 8 and right 8, while items 1 and 2 get right 8 only.
        if (position < itemCount - 1) {
            outRect.right = spacing
        }
        if (position == itemCount - 1) {
            outRect.right = spacing
        }
    }
}
