/*
 * Hosts the subtitle view and lifts it with a bottom margin while the player UI is visible,
 * dropping it back to the bottom edge when the UI hides.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.view2.ViewUtils

class SubtitleContainerComponent(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    fun setSubtitleView(subtitleView: View?) {
        subtitleView?.let {
            raiseBottomMargin()
            addView(it)
        }
    }

    fun setVisibilityMargin(isUIVisible: Boolean) {
        if (isUIVisible) {
            raiseBottomMargin()
        } else {
            resetBottomMargin()
        }
    }

    fun resetBottomMargin() {
        // Only MarginLayoutParams carry margins, and left, top and right are set to zero here and
        // in raiseBottomMargin.
        val layoutParams = layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.setMargins(0, 0, 0, ViewUtils.dpToPx(context, 0))
        this.layoutParams = layoutParams
    }

    fun raiseBottomMargin() {
        val layoutParams = layoutParams as? ViewGroup.MarginLayoutParams
        // The 120 dp value is converted to pixels for the screen density, and reassigning
        // layoutParams makes the view be laid out again.
        layoutParams?.setMargins(0, 0, 0, ViewUtils.dpToPx(context, 120))
        this.layoutParams = layoutParams
    }
}
