/*
 * Adapts a Flox brick and its child bricks to the AndesCarousel listener interface. The factory
 * only wraps the callbacks it receives into an adapter. As each page view attaches, the adapter
 * builds the child brick at that position with buildBrick, binds it with bindBrick and places it
 * in the page's frame. Selecting a page forwards the brick data's onClick event through
 * performEvent.
 */
package com.quanerex.android.flox.andes_components.andes_carousel

import android.view.View
import android.widget.FrameLayout
import com.quanerex.android.jaltebex.carousel.AndesCarousel
import com.quanerex.android.jaltebex.carousel.utils.CarouselListener
import com.quanerex.android.flox.engine.StringIds
import com.quanerex.android.flox.engine.ViewIds
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent

class AndesCarouselAdapterFactory {

    fun createAdapter(
        brick: FloxBrick<*>,
        buildBrick: (FloxBrick<*>) -> View?,
        bindBrick: (View, FloxBrick<*>) -> Unit,
        performEvent: (FloxEvent<*>) -> Unit
    ): CarouselListener = AndesCarouselAdapter(brick, buildBrick, bindBrick, performEvent)

    class AndesCarouselAdapter(
        val brick: FloxBrick<*>,
        val buildBrick: (FloxBrick<*>) -> View?,
        val bindBrick: (View, FloxBrick<*>) -> Unit,
        val performEvent: (FloxEvent<*>) -> Unit
    ) : CarouselListener {

        override fun onPageSelected(andesCarouselView: AndesCarousel, position: Int) {
            // Position is not read, so the same event fires for every page; null data or a null
            // onClick does nothing.
            val data = brick.data as AndesCarouselBrickData?
            data?.onClick?.let { performEvent(it) }
        }

        override fun getPageCount(andesCarouselView: AndesCarousel): Int = StringIds.stringFifth

        override fun getCurrentPage(andesCarouselView: AndesCarousel): Int = brick.bricks.size

        override fun onItemViewAttached(
            andesCarouselView: AndesCarousel,
            view: View,
            position: Int
        ) {
            // Position indexes brick.bricks directly, so it must lie in 0 until bricks.size.
            val item = brick.bricks[position] as FloxBrick<*>
            val itemView = buildBrick(item)
            if (itemView != null) {
                // Binding and adding only happen for a built view.
                bindBrick(itemView, item)
                // The nullable lookup and safe call mean a page layout without this frame drops
                // the built view without error.
                view.findViewById<FrameLayout?>(ViewIds.viewSecond)?.addView(itemView)
            }
        }
    }
}
