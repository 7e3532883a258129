/*
 * A plain view fixed at 4 dp height, converted to pixels once at construction; the playback
 * controls dim their buttons while it holds focus.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.live

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.view2.ViewUtils

class LiveProgressComponent(context: Context, attrs: AttributeSet) : View(context, attrs) {
    init {
        ViewUtils.setHeight(ViewUtils.dpToPx(context, 4), this)
    }
}
