/*
 * Builds a "row" brick as a ConstraintLayout into which one of three layouts is inflated, then
 * spreads child bricks across its left, center and right containers. bind must inflate first,
 * because vertical alignment and every container lookup depend on the inflated children and their
 * count. Bricks listed under an alignment go to that alignment's container. Child bricks listed
 * under none go to the defaultAlignment container. update only handles click behaviour.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import addresses.flox.ComponentType
import addresses.flox.bridge.dispatchBricks
import layouts.LayoutIds
import resources.RowLayoutType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import com.quanerex.android.addresses.core.framework.flox.bricks.data.RowData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.RowHorizontalAlignment
import com.quanerex.android.addresses.core.framework.flox.bricks.data.RowVerticalAlignment
import com.quanerex.android.addresses.core.presentation.widgets.extensions.setSelectableBackground
import com.quanerex.android.addresses.core.presentation.widgets.extensions.wrapContentHeight
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilders

@ComponentType(dataType = RowData::class, keys = ["row"])
class RowBrickViewBuilder : AbstractContainerBrickViewBuilder<ConstraintLayout, RowData>(), BaseBrickViewBuilder<ConstraintLayout, RowData> {



    override fun build(flox: Flox) = ConstraintLayout(flox.currentContext).apply {
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }

    /**
     * A non-null onClick always sets a listener, even an empty one; only the background depends on
     * emptiness. A null onClick leaves any earlier listener in place.
     */
    override fun update(flox: Flox, view: ConstraintLayout, data: RowData) {
        super.update(flox, view, data)
        data.onClick?.let {
            if (it.isNotEmpty()) {
                view.setSelectableBackground()
            } else {
                view.background = null
            }
            view.setOnClickListener { _ -> it.dispatchBricks(flox) }
        }
    }

    override fun bind(flox: Flox, view: ConstraintLayout, brick: FloxBrick<RowData>) {
        // Must come first: the steps below look up containers by index among the inflated
        // children.
        inflateView(flox, view, brick)

        val data = brick.data ?: RowData()

        // CENTER pins each child's top and bottom to the parent, BOTTOM drops the top anchor and
        // pins the bottom, and other values keep the inflated constraints.
        changeVerticalAlignment(view, data.verticalAlignment)

        // Containers missing from the chosen layout are skipped. With the single-container default
        // layout every alignment maps to index 0, so left, center and right bricks all land in
        // that one container. The next block then puts the unlisted child bricks into the
        // defaultAlignment container.
        RowHorizontalAlignment.values().forEach { alignment ->
            bindBricks(flox, view, data, alignment)
        }

        (view.getChildAt(data.defaultAlignment.getPosition(view)) as? ViewGroup)?.let { defaultViewGroup ->

            bindBricks(flox, defaultViewGroup, filterExtraBricks(brick.bricks, data))

            // The style used to wrap the default container's height is the one for
            // defaultAlignment.
            val defaultStyle = data.getStyleFor(data.defaultAlignment)
            if (defaultStyle?.wrapHeightContent == true) {
                defaultViewGroup.wrapContentHeight()
            }
        }

        // The row itself wraps its height if any alignment style asks for it.
        if (data.getStyleList().any {
                it?.wrapHeightContent == true
            }) {
            view.wrapContentHeight()
        }

        // Base binding runs last, after all child bricks are placed.
        super<AbstractContainerBrickViewBuilder>.bind(flox, view, brick)
    }

    private fun inflateView(
        flox: Flox,
        view: ConstraintLayout,
        brick: FloxBrick<RowData>
    ) {
        // An alignment counts as having bricks if its list is non-empty, or if it is the default
        // alignment and unlisted child bricks exist.
        val hasCenterBricks = brick.hasBricksAt(RowHorizontalAlignment.CENTER)

        val hasLeftBricks = brick.hasBricksAt(RowHorizontalAlignment.LEFT)

        val hasRightBricks = brick.hasBricksAt(RowHorizontalAlignment.RIGHT)

        val inflate = { layoutId: Int ->
            View.inflate(flox.currentContext, layoutId, view)
        }
        // Any center bricks select the center layout, and left plus right select left-right.
        // Otherwise the default layout is used, with its first child aligned END when right bricks
        // exist (e.g. only right bricks gives END) and START otherwise.
        if (hasCenterBricks) {
            inflate(RowLayoutType.CENTER)
        } else if (hasLeftBricks && hasRightBricks) {
            inflate(RowLayoutType.LEFT_RIGHT)
        } else {
            inflate(RowLayoutType.DEFAULT)
            (view.getChildAt(0) as LinearLayout).gravity = if (hasRightBricks) Gravity.END else Gravity.START
        }

        brick.data?.styles?.let { styles ->
            styles.left?.postApply(view.findViewById(LayoutIds.leftLayout))
            styles.center?.postApply(view.findViewById(LayoutIds.centerLayout))
            styles.right?.postApply(view.findViewById(LayoutIds.rightLayout))

            // The default layout's single side container takes the right style when right bricks
            // exist, else the left style.
            val sideStyle = if (hasRightBricks) {
                styles.right
            } else {
                styles.left
            }
            sideStyle?.postApply(view.findViewById(LayoutIds.sideLayout))
        }
    }

    private fun changeVerticalAlignment(
        view: ConstraintLayout,
        alignment: RowVerticalAlignment
    ) {
        // Cloning copies the current constraints so only the anchors changed below differ when
        // applied.
        val constraintSet = ConstraintSet().apply {
            clone(view)
        }

        when (alignment) {
            RowVerticalAlignment.CENTER -> view.children.forEach {
                constraintSet.connect(it.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.connect(it.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }
            RowVerticalAlignment.BOTTOM -> view.children.forEach {
                constraintSet.clear(it.id, ConstraintSet.TOP)
                constraintSet.connect(it.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }
            else -> {
            }
        }

        constraintSet.applyTo(view)
    }

    private fun bindBricks(flox: Flox, view: ConstraintLayout, data: RowData, alignment: RowHorizontalAlignment) {
        (view.getChildAt(alignment.getPosition(view)) as? ViewGroup)?.run {
            // Each listed id is resolved through flox.getBrick before binding.
            bindBricks(flox, this, alignment.property.invoke(data).map {
                flox.getBrick(it)
            })
            val style = data.getStyleFor(alignment)
            if (style?.wrapHeightContent == true) {
                wrapContentHeight()
            }
        }
    }

    /**
     * Returns the child bricks whose id appears in none of left, center or right; with null data
     * all bricks are returned.
     */
    private fun filterExtraBricks(bricks: List<FloxBrick<*>>, data: RowData?): List<FloxBrick<*>> {
        return data?.let { data ->
            bricks.filter { brick ->
                data.left.none { it == brick.id }
                    && data.center.none { it == brick.id }
                    && data.right.none { it == brick.id }
            }
        } ?: bricks
    }

    private fun FloxBrick<RowData>.hasBricksAt(alignment: RowHorizontalAlignment): Boolean {
        // A brick without data has no bricks at any alignment.
        return alignment.property.invoke(data ?: return false).isNullOrEmpty()
            .not() || (filterExtraBricks(bricks, data).isEmpty().not() && data?.defaultAlignment == alignment)
    }

    /**
     * The index of this alignment's container among the row's inflated ones: left, center and
     * right in the center layout, left and right in the left-right one (no center), the single
     * side container otherwise.
     */
    private fun RowHorizontalAlignment.getPosition(row: ViewGroup): Int = when (row.childCount) {
        3 -> ordinal
        2 -> when (this) {
            RowHorizontalAlignment.LEFT -> 0
            RowHorizontalAlignment.RIGHT -> 1
            // ViewGroup.getChildAt(-1) returns null, so the callers' as? ViewGroup casts skip
            // center in the left-right layout.
            RowHorizontalAlignment.CENTER -> -1
        }
        else -> 0
    }
}
