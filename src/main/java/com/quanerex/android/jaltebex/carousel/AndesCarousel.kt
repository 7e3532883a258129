package com.quanerex.android.jaltebex.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.jaltebex.carousel.margin.AndesCarouselMargin
import com.quanerex.android.jaltebex.carousel.utils.CarouselListener

/**
 * Design-system carousel: a row of pages that snaps page by page. Its delegate gives the number of
 * pages, fills each page's container when it is attached, and hears which page is selected; the
 * margin sets the space between pages.
 */
class AndesCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var delegate: CarouselListener? = null
    private var selectedPage = NO_POSITION
    private var marginValue = AndesCarouselMargin.DEFAULT

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = PageAdapter()
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != SCROLL_STATE_IDLE) return
                val page = snapHelper.findSnapView(layoutManager)?.let { getChildAdapterPosition(it) } ?: return
                if (page != NO_POSITION && page != selectedPage) {
                    selectedPage = page
                    delegate?.onPageSelected(this@AndesCarousel, page)
                }
            }
        })
    }

    fun setDelegate(delegate: CarouselListener) {
        this.delegate = delegate
        adapter?.notifyDataSetChanged()
    }

    fun getMargin(): AndesCarouselMargin = marginValue

    fun setMargin(margin: AndesCarouselMargin) {
        marginValue = margin
        adapter?.notifyDataSetChanged()
    }

    private fun marginPixels(): Int = (resources.displayMetrics.density * when (marginValue) {
        AndesCarouselMargin.NONE -> 0
        AndesCarouselMargin.XSMALL -> 4
        AndesCarouselMargin.SMALL -> 8
        AndesCarouselMargin.DEFAULT, AndesCarouselMargin.MEDIUM -> 12
        AndesCarouselMargin.LARGE -> 16
    }).toInt()

    private inner class PageAdapter : Adapter<ViewHolder>() {
        override fun getItemCount(): Int = delegate?.getPageCount(this@AndesCarousel) ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            object : ViewHolder(FrameLayout(parent.context)) {}

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val page = holder.itemView as FrameLayout
            page.removeAllViews()
            val margin = marginPixels()
            page.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(margin / 2, 0, margin / 2, 0)
            }
            delegate?.onItemViewAttached(this@AndesCarousel, page, position)
        }
    }
}
