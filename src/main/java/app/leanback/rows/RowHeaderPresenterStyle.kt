package app.leanback.rows

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.get
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderPresenter
import androidx.leanback.widget.RowHeaderView
import resources.FontLoader
import app.resources.IdIds

class RowHeaderPresenterStyle(
    val paddingStart: Int?,
) : RowHeaderPresenter() {
    // Header keeps its look regardless of the select level.
    override fun onSelectLevelChanged(holder: RowHeaderPresenter.ViewHolder) { }

    override fun onBindViewHolder(
        viewHolder: Presenter.ViewHolder,
        item: Any?,
    ) {
        super.onBindViewHolder(viewHolder, item)
        val view = viewHolder.view

        // Only a LinearLayout whose first child is a RowHeaderView gets styled; other layouts keep
        // the super styling untouched.
        val rowHeaderRootLinearLayout = view as? LinearLayout
        val rowHeaderFirstChild: View? =
            rowHeaderRootLinearLayout?.takeIf { it.childCount != 0 }?.get(0)
        val rowHeaderView = rowHeaderFirstChild as? RowHeaderView
        rowHeaderView?.run {
            // Only the start padding is set, from the presenter's paddingStart (not the view's
            // own); the other three sides are forced to 0, and a null paddingStart means 0.
            setPadding(this@RowHeaderPresenterStyle.paddingStart ?: 0, 0, 0, 0)
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            typeface = FontLoader.loadFont(context, IdIds.rowHeaderFont)
        }

        // Zero-length animation resets any vertical offset left from earlier selection so recycled
        // headers sit in place.
        rowHeaderFirstChild
            ?.animate()
            ?.translationY(0f)
            ?.setDuration(0)
            ?.start()
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        super.onUnbindViewHolder(viewHolder)
    }
}
