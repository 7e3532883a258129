/*
 * Sizes a ViewPager to the height of its tallest page and caches that result until the next reset.
 * onMeasure passes the incoming specs to measureHeight. While this instance's recorded count
 * equals the shared resetCount, measureHeight reuses the cached spec; otherwise it measures every
 * child again through maxChildHeight. Creating any carousel calls reset, so existing carousels
 * remeasure on their next pass.
 */
package com.quanerex.android.cardsminicard.cardwidget.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.annotation.VisibleForTesting
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import galteren.DimensionConverter

internal class CarouselViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    init {
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        pageMargin = DimensionConverter.dpToPx(8, context)
        offscreenPageLimit = 2
        reset()
    }

    /**
     * Holds an EXACTLY measure spec for the tallest child, not a raw pixel height; 0 means nothing
     * is cached.
     */
    @VisibleForTesting
    internal var lastViewPagerHeight = 0

    /**
     * Starts at -1, so it cannot match resetCount, which is at least 1 after init's reset; this
     * forces the first measure.
     */
    private var measuredResetCount = -1

    fun measureHeight(widthMeasureSpec: Int, heightMeasureSpec: Int): Int {
        return if (measuredResetCount == resetCount) {
            if (lastViewPagerHeight == 0) {
                heightMeasureSpec
            } else {
                lastViewPagerHeight
            }
        } else {
            lastViewPagerHeight = 0
            val maxChildHeightPerPage = maxChildHeight(widthMeasureSpec, heightMeasureSpec, children.toList())
            // No usable child height: the count is left unrecorded, so the next pass tries again.
            if (maxChildHeightPerPage <= 0) {
                return heightMeasureSpec
            }
            measuredResetCount = resetCount
            lastViewPagerHeight = maxChildHeightPerPage
            maxChildHeightPerPage
        }
    }

    fun maxChildHeight(widthMeasureSpec: Int, heightMeasureSpec: Int, childViews: List<View>): Int {
        var maxHeight = 0
        childViews.forEach {
            // Height spec 0 is UNSPECIFIED with size 0, so each child reports its natural height
            // for the given width.
            it.measure(widthMeasureSpec, 0)
            val h = it.measuredHeight
            if (h > maxHeight) {
                maxHeight = h
            }
        }
        return if (maxHeight != 0)
            // For example, children of 120 px and 200 px give an EXACTLY spec of 200 px.
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
        else
            heightMeasureSpec
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, measureHeight(widthMeasureSpec, heightMeasureSpec))
    }

    companion object {
        /**
         * Kept in the companion, so the reset count is shared by every carousel; reset on one
         * instance forces remeasure for all, and each carousel tracks the count it measured at.
         */
        private var resetCount = 0
        fun reset() {
            setRemeasure(true)
        }

        private fun setRemeasure(enabled: Boolean) {
            if (enabled) resetCount++
        }
    }
}
