/*
 * Adapter for the horizontal brand carousel. All positions of one adapter share a single view type
 * taken from the ItemTemplate, and that type selects one of three view holder kinds; each holder
 * is bound to its child with the shared click listener. The companion sets up a RecyclerView with
 * a horizontal layout manager whose smooth scroll uses a custom speed, attaches the adapter and
 * adds spacing decorations. CarouselItemDecoration gives the first and last items an edge margin
 * on their outer side and item margins between items.
 */
package com.quanerex.android.advertising.adn.presentation.brand

import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.binding2.AmountCardBinding
import app.binding2.CardImageBinding
import app.binding2.RoundedImageCardBinding
import app.callback.BinaryFunction
import app.brand.BrandChildViewHolder
import app.brand.SpacingItemDecoration
import res.DimenRes
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateBrandChild
import com.quanerex.android.advertising.adn.presentation.brand.adapter.viewholders.BrandItemViewHolder
import com.quanerex.android.advertising.adn.presentation.brand.adapter.viewholders.BrandPillViewHolder
import com.quanerex.android.advertising.adn.presentation.brand.adapter.viewholders.BrandVisItemViewHolder
import com.quanerex.android.advertising.adn.presentation.model.ItemTemplate
import com.quanerex.android.advertising.adn.presentation.model.ItemTemplate.ViewType

internal class CarouselAdapter(
    private val itemTemplate: ItemTemplate,
    private val clickListener: BinaryFunction?
): RecyclerView.Adapter<BrandChildViewHolder>() {

    internal companion object {

        fun initRecycler(recyclerView: RecyclerView, carouselAdapter: CarouselAdapter) {
            // The anonymous manager overrides only smoothScrollToPosition, so programmatic smooth
            // scrolls use the scroller below while finger scrolling is unchanged.
            recyclerView.layoutManager = object : LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false) {

                override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {

                    val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {

                        // Returns milliseconds per pixel. At 480 dpi this gives 100000 / 480 ≈ 208
                        // ms per pixel, so scroll time grows with distance and the per-pixel time
                        // is smaller on denser screens.
                        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                            val pixels = 100000
                            return pixels / displayMetrics.densityDpi.toFloat()
                        }
                    }

                    smoothScroller.targetPosition = position
                    startSmoothScroll(smoothScroller)
                }
            }
            recyclerView.adapter = carouselAdapter
            // Adds one more decoration on each call; existing decorations are not removed here.
            recyclerView.addItemDecoration(CarouselItemDecoration())
        }

        /**
         * Same layout manager and adapter setup as initRecycler, but it resets the decorations and
         * picks the spacing by view type.
         */
        fun initRecyclerWithAutoDecoration(recyclerView: RecyclerView, carouselAdapter: CarouselAdapter) {
            recyclerView.layoutManager = object : LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false) {

                override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {

                    val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {

                        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                            val pixels = 100000
                            return pixels / displayMetrics.densityDpi.toFloat()
                        }
                    }

                    smoothScroller.targetPosition = position
                    startSmoothScroll(smoothScroller)
                }
            }
            recyclerView.adapter = carouselAdapter

            // Removes every existing decoration first, so repeated calls on the same RecyclerView
            // don't stack offsets.
            while (recyclerView.itemDecorationCount > 0) {
                recyclerView.removeItemDecorationAt(0)
            }

            // BRAND_ADS_V3 pill items use SpacingItemDecoration; every other view type gets the
            // edge-aware CarouselItemDecoration.
            if (carouselAdapter.itemTemplate.viewType == ViewType.BRAND_ADS_V3) {
                recyclerView.addItemDecoration(SpacingItemDecoration())
            } else {
                recyclerView.addItemDecoration(CarouselItemDecoration())
            }

        }
    }

    override fun getItemCount(): Int {
        return itemTemplate.items.count()
    }

    override fun getItemViewType(position: Int): Int {
        // Every position returns the same ordinal, so one adapter only ever creates one holder
        // kind.
        return itemTemplate.viewType.ordinal
    }

    override fun onBindViewHolder(holder: BrandChildViewHolder, position: Int) {
        // Items that are not AdnTemplateBrandChild are skipped, which leaves the holder showing
        // whatever it showed before.
        val child = itemTemplate.items[position] as? AdnTemplateBrandChild

        child?.let {
            holder.bind(it, clickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandChildViewHolder {

        // Maps the ordinal back to its layout. V3 uses the amount card pill, VIS uses the rounded
        // image card, and any other type falls back to the plain image card.
        val holder: BrandChildViewHolder = when(viewType) {
            ViewType.BRAND_ADS_V3.ordinal -> {
                val binding = AmountCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BrandPillViewHolder(binding)
            }
            ViewType.BRAND_VIS_ADS.ordinal -> {
                val binding = RoundedImageCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BrandVisItemViewHolder(binding)
            }
            else -> {
                val binding = CardImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BrandItemViewHolder(binding)
            }
        }

        return holder
    }

    private class CarouselItemDecoration: RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

            // Index of the last item. For example, with 5 items count is 4, so position 0 gets the
            // edge margin on the left, position 4 gets it on the right, and positions 1 to 3 get
            // item margins on both sides.
            val count = state.itemCount - 1

            when (parent.getChildAdapterPosition(view)) {
                // With a single item count is 0, so this first branch wins: the left edge margin,
                // but only the item end margin on the right.
                0 -> {
                    outRect.left = view.context.resources.getDimensionPixelSize(DimenRes.carouselEdgeMargin)
                    outRect.right = view.context.resources.getDimensionPixelSize(DimenRes.carouselItemMarginEnd)
                }
                count -> {
                    outRect.left = view.context.resources.getDimensionPixelSize(DimenRes.carouselItemMarginStart)
                    outRect.right = view.context.resources.getDimensionPixelSize(DimenRes.carouselEdgeMargin)
                }
                else -> {
                    outRect.left = view.context.resources.getDimensionPixelSize(DimenRes.carouselItemMarginStart)
                    outRect.right = view.context.resources.getDimensionPixelSize(DimenRes.carouselItemMarginEnd)
                }
            }
        }
    }
}
