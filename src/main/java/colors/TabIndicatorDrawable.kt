package colors

import android.content.Context
import android.graphics.drawable.GradientDrawable

/**
 * The tab bar's selected-tab indicator in the MP3 style: a pill filled with the given colour.
 * Written from its caller (TabbarUI).
 */
class TabIndicatorDrawable(context: Context, fillColor: Int) : GradientDrawable() {
    init {
        setColor(fillColor)
        cornerRadius = context.resources.displayMetrics.density * 2
    }
}
