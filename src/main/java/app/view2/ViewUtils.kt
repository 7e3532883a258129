/*
 * Small view helpers for height, margins, visibility, dp-to-pixel conversion and taking the part
 * of a string before a hyphen.
 */
package app.view2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import kotlin.text.split

object ViewUtils {
    fun setHeight(height: Int, view: View) {
        // A view without layout params is left untouched; assigning the params back makes the view
        // request a new layout.
        val marginLayoutParams = view.layoutParams ?: return
        marginLayoutParams.height = height
        view.layoutParams = marginLayoutParams
    }

    fun View.setVisible(visible: Boolean) {
        // Hidden views use INVISIBLE, so they still keep their space in the layout.
        if (visible) visibility = View.VISIBLE else visibility = View.INVISIBLE
    }

    fun dpToPx(context: Context, dp: Int): Int {
        val density = context.resources.displayMetrics.density
        // The result is truncated toward zero: 3 dp at density 1.5 gives 4.5, which is returned as
        // 4.
        return (dp.toFloat() * density).toInt()
    }

    fun getFirstSegment(input: String?): String? {
        // "en-US" gives "en"; input without a hyphen comes back whole, and null gives null.
        return input?.split("-")?.get(0)
    }

    fun setMargins(
        view: View,
        left: Int? = null,
        top: Int? = null,
        right: Int? = null,
        bottom: Int? = null
    ) {
        // The view's params must be MarginLayoutParams; only the non-null arguments change a
        // margin.
        val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        left?.let { marginLayoutParams.leftMargin = it }
        top?.let { marginLayoutParams.topMargin = it }
        right?.let { marginLayoutParams.rightMargin = it }
        bottom?.let { marginLayoutParams.bottomMargin = it }
        view.layoutParams = marginLayoutParams
    }
}
