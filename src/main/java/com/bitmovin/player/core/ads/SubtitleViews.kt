/*
 * Helpers for creating a media3 SubtitleView that fills its parent and for attaching it to the
 * player's own SubtitleView container.
 */
package com.bitmovin.player.core.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.media3.ui.SubtitleView

abstract class SubtitleViews {
    companion object
    {
        // The view is given MATCH_PARENT FrameLayout params in both dimensions, so it covers the
        // whole container it is added to.
        fun createSubtitleView(context: Context, attributeSet: AttributeSet?): SubtitleView =
            SubtitleView(context, attributeSet).apply { layoutParams =  FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) }

        // Extension on the player's SubtitleView, not the media3 class, that adds the given media3
        // view as a child.
        fun com.bitmovin.player.SubtitleView.addSubtitleView(subtitleView: SubtitleView) {
            this.addView(subtitleView)
        }
    }

}
