/*
 * A row of dot images that marks the current ViewPager page. setCarouselSize must run first: it
 * inflates one dot per page and selects the first. When this view is registered as the pager's
 * change listener, onPageSelected recolors the dots through setSelected. Colors are hex strings
 * applied as a tint, and every dot keeps the same 8 dp size whether or not it is selected.
 */
package com.quanerex.android.remedy.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.quanerex.android.mplay_tv.R
import units.PixelConverter
import androidx.viewpager.widget.ViewPager

class PageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    companion object {
        const val DEFAULT_INDICATOR_COLOR = "#cccccc"
        const val SELECTED_INDICATOR_COLOR = "#3483fa"
        const val VIEW_SIZE = 8
    }

    private lateinit var mViews: Array<ImageView>

    init {
        LayoutInflater.from(context).inflate(R.layout.remedy_page_indicator_layout, this)
    }

    /**
     * 8 dp on a screen with density 2.0 passes 16.0 to PixelConverter.toPixels.
     */
    @Suppress("SameParameterValue")
    private fun dpToPx(dp: Int, context: Context): Int = PixelConverter.toPixels(
        dp * context.resources.displayMetrics.density
    )

    /**
     * Set size to views
     * @param newSizeInDp height and width in dp
     */
    fun setViewSize(view: View, newSizeInDp: Int) {
        // The cast needs LinearLayout params, which each dot has because it is inflated with this
        // layout as its parent.
        val params: LinearLayout.LayoutParams = view.layoutParams as LayoutParams
        params.height = dpToPx(newSizeInDp, view.context)
        params.width = dpToPx(newSizeInDp, view.context)
        view.layoutParams = params
    }

    /**
     * Set dot color
     * @param view Dot
     * @param color Hexadecimal color
     */
    fun setDotColor(view: ImageView, color: String) {
        // SRC_IN paints the given color over the dot's shape. Color.parseColor throws on a
        // malformed string.
        view.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        setSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Create one dot per carousel page
     * @param carouselSize Number of dots
     */
    fun setCarouselSize(carouselSize: Int) {
        // Inflating with this view as parent but without attaching gives each dot LinearLayout
        // params, and addView then attaches it.
        mViews = Array(carouselSize) { i ->
            (LayoutInflater.from(context).inflate(R.layout.remedy_page_indicator_dot, this, false) as ImageView)
                .also { addView(it) }
        }
        setSelected(0)
    }

    /**
     * Set selected dot color and size
     * @param index Selected dot
     */
    fun setSelected(index: Int) {
        // For 3 dots the range is 0..2, and an index outside it leaves every dot in the default
        // color. Calling this before setCarouselSize throws, because mViews is lateinit.
        val viewSelectedAux = mViews.size - 1
        for (i in 0..viewSelectedAux) {
            if (index == i) {
                setDotColor(mViews[i], SELECTED_INDICATOR_COLOR)
                setViewSize(mViews[i], VIEW_SIZE)
            } else {
                setDotColor(mViews[i], DEFAULT_INDICATOR_COLOR)
                setViewSize(mViews[i], VIEW_SIZE)
            }
        }
    }
}
