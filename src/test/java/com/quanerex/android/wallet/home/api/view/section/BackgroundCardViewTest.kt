package com.quanerex.android.wallet.home.api.view.section

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout
import android.widget.TextView
import com.quanerex.android.mplay_tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The wallet's card container moves its padding onto the card as margins, paints itself with its
 * colours, and puts every child inside the card.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundCardViewTest {

    @Test
    fun paddingBecomesTheCardsMarginsAndChildrenGoIntoTheCard() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.padding, "12px")
            .addAttribute(R.attr.cardBackgroundColor, "#FF112233")
            .build()
        val view = BackgroundCardView(RuntimeEnvironment.getApplication(), attrs)

        assertEquals(0, view.paddingLeft)
        val margins = view.cardView.layoutParams as FrameLayout.LayoutParams
        assertEquals(listOf(12, 12, 12, 12), listOf(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin))
        assertEquals(Color.parseColor("#FF112233"), (view.background as ColorDrawable).color)
        // Without the elevation attribute the card takes the deck spotlight's 8.
        assertEquals(8f, view.cardView.cardElevation, 0f)

        val child = TextView(view.context)
        view.addView(child)
        assertEquals(1, view.childCount)
        assertSame(view.cardView, view.getChildAt(0))
        assertSame(child, view.cardView.getChildAt(0))
        view.removeViewsInLayout(0, 1)
        assertEquals(0, view.cardView.childCount)
    }
}
