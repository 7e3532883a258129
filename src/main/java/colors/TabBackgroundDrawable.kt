package colors

import android.content.Context
import android.graphics.drawable.GradientDrawable
import com.quanerex.android.mplay_tv.R

/**
 * The background behind the tab bar in the MP3 style: the bar's colour with rounded top corners.
 * Written from its caller (TabbarUI), which gives the bar's height.
 */
class TabBackgroundDrawable(context: Context, barHeight: Int) : GradientDrawable() {
    init {
        setColor(context.getColor(R.color.colorSlot12))
        val radius = barHeight / 4f
        cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
    }
}
