/*
 * Drives a horizontal RecyclerView whose single adapter asks the delegate for everything at each
 * bind, so changing the delegate or the margin just calls notifyDataSetChanged. A PagerSnapHelper,
 * attached from the start, snaps pages, and when scrolling settles the snapped page is reported
 * once through onPageSelected. An optional autoplay runnable posts itself on the view while
 * attached, advancing selectedPage and scrolling; because it updates selectedPage itself, the
 * settle after its scroll does not report the same page again.
 */
package com.quanerex.android.jaltebex.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.jaltebex.carousel.margin.AndesCarouselMargin
import com.quanerex.android.jaltebex.carousel.title.AndesCarouselTitleSize
import com.quanerex.android.jaltebex.carousel.utils.CarouselListener

/**
 * Design-system carousel: a row of pages that snaps page by page. Its delegate gives the number of
 * pages (getCurrentPage) and the layout of a page (getPageCount, a layout id, as its callers
 * answer), fills each page's view when it is attached, and hears which page is selected; the
 * margin sets the space between pages.
 */
class AndesCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    var delegate: CarouselListener? = null
        set(value) {
            field = value
            // Counts and page layouts come from the delegate, so all pages are rebound for the new
            // one.
            adapter?.notifyDataSetChanged()
        }
    private val snapHelper = PagerSnapHelper()
    /**
     * Last page reported to the delegate; NO_POSITION until the first report, so the first settled
     * page is always reported.
     */
    private var selectedPage = NO_POSITION
    private var marginValue = AndesCarouselMargin.DEFAULT

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = PageAdapter()
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only a settled scroll counts, so a fling reports just the page it lands on.
                if (newState != SCROLL_STATE_IDLE) return
                // No snapped view, as with no pages, means nothing to report.
                val page = snapHelper.findSnapView(layoutManager)?.let { getChildAdapterPosition(it) } ?: return
                if (page != NO_POSITION && page != selectedPage) {
                    selectedPage = page
                    delegate?.onPageSelected(this@AndesCarousel, page)
                }
            }
        })
    }

    /** Centered pages snap one by one; off, the row scrolls freely. */
    fun setCenter(center: Boolean) {
        // Attaching null removes the snapping; attaching this view again restores it.
        snapHelper.attachToRecyclerView(if (center) this else null)
    }

    fun getMargin(): AndesCarouselMargin = marginValue

    fun setMargin(margin: AndesCarouselMargin) {
        marginValue = margin
        adapter?.notifyDataSetChanged()
    }

    /**
     * The margin in dp times density, truncated: SMALL at density 1.5 is 12 px; DEFAULT and MEDIUM
     * give the same value.
     */
    private fun marginPixels(): Int = (resources.displayMetrics.density * when (marginValue) {
        AndesCarouselMargin.NONE -> 0
        AndesCarouselMargin.XSMALL -> 4
        AndesCarouselMargin.SMALL -> 8
        AndesCarouselMargin.DEFAULT, AndesCarouselMargin.MEDIUM -> 12
        AndesCarouselMargin.LARGE -> 16
    }).toInt()

    private var titleSize = AndesCarouselTitleSize.MEDIUM
    private var usePaginator = false
    private var infinite = false
    private var autoplay = false
    private var autoplaySpeed = 3000L
    private val autoplayStep = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            // Autoplay turned off or no pages ends the loop without rescheduling.
            if (!autoplay || count == 0) return
            val current = if (selectedPage == NO_POSITION) 0 else selectedPage
            // Past the last page the loop wraps to 0 when infinite and otherwise stops: with 3
            // pages and page 2 shown, infinite goes to 0, finite returns without rescheduling.
            val next = if (current + 1 < count) current + 1 else if (infinite) 0 else return
            // Stored before scrolling so the settle listener sees the page as already selected and
            // does not report it a second time.
            selectedPage = next
            smoothScrollToPosition(next)
            delegate?.onPageSelected(this@AndesCarousel, next)
            postDelayed(this, autoplaySpeed)
        }
    }

    /** The carousel's title, read out as its description. */
    fun setTitle(title: String) {
        contentDescription = title
    }

    fun setTitleSize(size: AndesCarouselTitleSize) {
        titleSize = size
    }

    fun setUsePaginator(usePaginator: Boolean) {
        this.usePaginator = usePaginator
    }

    /** An infinite carousel's autoplay goes back to the first page after the last. */
    fun setInfinite(infinite: Boolean) {
        this.infinite = infinite
    }

    /** Autoplay moves to the next page every autoplay speed (ms). */
    fun setAutoplay(autoplay: Boolean) {
        this.autoplay = autoplay
        // Any pending step is dropped first, so repeated calls never leave two loops running at
        // once.
        removeCallbacks(autoplayStep)
        if (autoplay) postDelayed(autoplayStep, autoplaySpeed)
    }

    fun setAutoplaySpeed(speed: Long) {
        autoplaySpeed = speed
        // Restarting makes the new delay apply to the next step.
        if (autoplay) setAutoplay(true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching removed the pending step, so an enabled autoplay is started again.
        if (autoplay) setAutoplay(true)
    }

    override fun onDetachedFromWindow() {
        // Drops the pending step so no scroll is posted while the view is detached.
        removeCallbacks(autoplayStep)
        super.onDetachedFromWindow()
    }

    private inner class PageAdapter : Adapter<ViewHolder>() {
        /**
         * Zero pages when no delegate is set.
         */
        override fun getItemCount(): Int = delegate?.getCurrentPage(this@AndesCarousel) ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            object : ViewHolder(FrameLayout(parent.context)) {}

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val page = holder.itemView as FrameLayout
            // Holders are reused, so the previous page's content is removed before inflating.
            page.removeAllViews()
            val layout = delegate?.getPageCount(this@AndesCarousel) ?: 0
            // Inflating into the frame returns the frame itself, hence getChildAt(0) for the
            // inflated root; with layout 0 the empty frame goes to the delegate.
            val item = if (layout != 0) LayoutInflater.from(context).inflate(layout, page, true).let { page.getChildAt(0) } else page
            val margin = marginPixels()
            // Half the margin on each side gives the full margin between neighbours: 12 px becomes
            // 6 + 6. Set on every bind so a new margin reaches every page.
            page.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(margin / 2, 0, margin / 2, 0)
            }
            // The delegate fills the page last, once its view and margins are in place.
            delegate?.onItemViewAttached(this@AndesCarousel, item, position)
        }
    }
}
