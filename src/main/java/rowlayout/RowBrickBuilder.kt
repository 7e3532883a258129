/*
 * Builds and binds a horizontal row view for a row brick. build(flox) makes a full-width,
 * wrap-content horizontal LinearLayout, or returns null when no activity is available. bind casts
 * the view to LinearLayout and, only when an activity exists, fills it through populateRow.
 * populateRow sets height, children, colour, padding and a click handler from RowBrickData, then
 * posts the arrangement step to RowLayoutUtils.
 */
package rowlayout

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilders
import com.quanerex.android.flox.layouting.row.RowBrickData

class RowBrickBuilder : BrickViewBuilder<View, Any?> {

    private fun handleClick(
        flox: Flox,
        brick: FloxBrick<*>,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        // The data is read at click time, and a null data or onClick is passed to dispatchEvent as
        // null.
        val onClick = (brick.data as RowBrickData?)?.onClick
        flox.dispatchEvent(onClick)
    }

    fun bindRow(flox: Flox, view: LinearLayout, brick: FloxBrick<*>) {
        // With no activity nothing is populated and the row stays empty.
        flox.appCompatActivity?.let {
            populateRow(view, brick, flox, it)
        }
    }

    override fun bind(flox: Flox, view: View, brick: FloxBrick<Any?>) {
        // The cast throws ClassCastException if the view was not built as a LinearLayout.
        bindRow(flox, view as LinearLayout, brick)
    }

    override fun build(flox: Flox, brick: FloxBrick<Any?>): View {
        return BrickViewBuilders.buildView(this, flox, brick)
    }

    override fun build(flox: Flox): LinearLayout? {
        val activity = flox.appCompatActivity ?: return null
        val view = LinearLayout(activity)
        view.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
        view.orientation = LinearLayout.HORIZONTAL
        return view
    }

    fun populateRow(layout: LinearLayout, brick: FloxBrick<*>, flox: Flox, activity: AppCompatActivity) {
        // With no data the method returns before adding children or a listener; a missing gap
        // counts as 0.
        val rowData = brick.data as RowBrickData? ?: return
        val gap = rowData.gap ?: 0
        RowLayoutUtils.applyHeight(layout, rowData.height, activity)
        RowLayoutUtils.addBricks(layout, brick.bricks, flox)
        RowLayoutUtils.applyBackgroundColor(layout, rowData.backgroundColor, activity)
        RowLayoutUtils.applyPadding(layout, rowData.padding)
        layout.setOnClickListener { view: View -> handleClick(flox, brick, view) }
        // Posted last, so the arrangement sees the children added above, and strategies that reset
        // left and right padding override applyPadding.
        RowLayoutUtils.postLayout(layout, brick, gap)
    }
}
