/*
 * Lays out a list of child bricks in one of two ways. When the data does not mark all contents as
 * similar, it inflates a scrolling layout and binds every brick into it. Otherwise it builds a
 * RecyclerView that drops divider bricks and, when the brick at FIRST_DIVIDER_POSITION holds
 * DividerData, uses that data for a spaced divider decoration. The adapter builds every row from
 * the first brick as a template. ViewHolder retags that view tree with ids stripped of their
 * numeric indexes, so each later brick finds its matching view by tag when bound.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import addresses.decor.SpacedDividerDecoration
import addresses.flox.ComponentType
import addresses.flox.requireComponentAnnotation
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.addresses.core.framework.flox.bricks.data.DividerData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.ScrollableData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilders
import com.quanerex.android.addresses.core.R

@ComponentType(dataType = ScrollableData::class, keys = ["addresses_list"])
class AddressesScrollableContainerBrickViewBuilder : AbstractContainerBrickViewBuilder<FrameLayout, ScrollableData>() {

    override fun build(flox: Flox) = FrameLayout(flox.currentContext)


    override fun bind(flox: Flox, view: FrameLayout, brick: FloxBrick<ScrollableData>) {
        // Null data or a null flag also takes the inflated-layout path.
        if (brick.data?.areAllContentsSimilar != true) {
            View.inflate(flox.currentContext, R.layout.scrollable_view, view)
            val group = view.findViewById<ViewGroup>(R.id.scrollable_view_linear_layout)
            bindBricks(flox, group, brick.bricks)
        } else {
            // Divider bricks are recognised by the keys declared on DividerBrickViewBuilder's
            // annotation; the divider data below is still read from the unfiltered list.
            val bricks = brick.bricks
                .filter { it.uiType !in DividerBrickViewBuilder::class.java.requireComponentAnnotation().keys }

            // The safe cast gives null when fewer than two bricks exist or that brick is not
            // DividerData, and then no decoration is added.
            val dividerData = brick.bricks.getOrNull(FIRST_DIVIDER_POSITION)?.data as? DividerData

            val recyclerView = RecyclerView(flox.currentContext).apply {
                layoutManager = LinearLayoutManager(flox.currentContext)
                adapter = Adapter(flox, bricks)
                dividerData?.let {
                    addItemDecoration(SpacedDividerDecoration(flox.currentContext, it))
                }
            }

            view.addView(recyclerView)
        }
    }

    class Adapter(val flox: Flox, val bricks: List<FloxBrick<*>>) : RecyclerView.Adapter<ViewHolder>() {

        // Contents are similar, so every holder is built from the first brick
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val brick = bricks.firstOrNull()
            // With no bricks a plain empty View stands in, so the holder always has an item view.
            val brickView = brick?.let(flox::buildBrickView) ?: View(flox.currentContext)

            return ViewHolder(flox, brick, brickView)
        }

        override fun getItemCount() = bricks.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) =
            holder.bind(flox, bricks[position])
    }

    class ViewHolder(flox: Flox, brick: FloxBrick<*>?, view: View) : RecyclerView.ViewHolder(view) {

        init {
            brick?.let {
                // The root and each child found by the base builder's id tag are retagged with the
                // index-free form, which is what bind later matches against.
                view.tag = getTag(it)
                setChildrenTags(flox, view, it.bricks)
            }
        }

        private fun setChildrenTags(flox: Flox, parentView: View, childrenBricks: List<FloxBrick<*>>?) {
            childrenBricks?.forEach {
                parentView.findViewWithTag<View>(BaseBrickViewBuilder.getTag(it.id))?.apply {
                    tag = getTag(it)
                    setChildrenTags(flox, this, it.bricks)
                }
            }
        }

        fun bind(flox: Flox, brick: FloxBrick<*>, view: View? = itemView) {
            // A view whose tag does not match is skipped silently, so bricks whose structure
            // differs from the first brick are not bound.
            if (view?.tag == getTag(brick)) {
                if (view is ViewGroup) {
                    // Groups are walked recursively, and each child brick is looked up by its
                    // index-free tag inside this group.
                    brick.bricks.forEach { bind(flox, it, view.findViewWithTag(getTag(it))) }
                } else {
                    flox.bindBrick(view, brick)
                    view.tag = getTag(brick)
                }
            }
        }

        companion object {
            private fun getTag(brick: FloxBrick<*>) =
                "addresses_recycler_view_adapter_${brick.id.replace(Regex(INDEX_AT_ID_REGEX), "_")}"
        }
    }

    companion object {
        /**
         * Matches a numeric index inside a brick id together with its adjacent underscores.
         */
        private const val INDEX_AT_ID_REGEX = "(_\\d+_)|(_\\d+)|(\\d+_)"

        /**
         * Position of the first divider among the list bricks.
         */
        private const val FIRST_DIVIDER_POSITION = 1
    }
}
