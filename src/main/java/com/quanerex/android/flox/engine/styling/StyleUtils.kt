/*
 * Applies brick style to Android views. Margin strings are parsed into a StyleMargin, converted
 * from dp to pixels and written into the view's layout params. applyMarginsRecursively walks a
 * brick tree and locates each child's view by its tag.
 */
package com.quanerex.android.flox.engine.styling

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.utils.BrickViewUtils
import java.io.Serializable

object StyleUtils : Serializable {

    // Keeps the singleton instance on deserialization.
    @Suppress("unused")
    private fun readResolve(): Any = StyleUtils

    /**
     * Returns the view only when the style has a margin and the view's layout params are
     * MarginLayoutParams. Otherwise it returns null and leaves the view unchanged.
     */
    fun applyMargin(style: Style?, view: View) : View? {
        style?.margin?.let {
            val styleMargin = it.toStyleMargin()

            val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return null
            val context = view.context
            layoutParams.setMargins(
                context.dpToPx(styleMargin.left),
                context.dpToPx(styleMargin.top),
                context.dpToPx(styleMargin.right),
                context.dpToPx(styleMargin.bottom)
            )
            // Assigning the params back makes the view request a new layout with the new margins.
            view.layoutParams = layoutParams

            return view
        }

        return null
    }

    fun applyMarginsRecursively(rootView: View, brick: FloxBrick<*>?) {
        brick?.bricks?.forEach { item ->
            val child = item as FloxBrick<*>
            // Views are matched by a tag equal to the child brick's id. If there is no match, that
            // child gets no params and its subtree is skipped.
            val childView = rootView.findViewWithTag<View>(child.id)
            childView?.let { BrickViewUtils.applyBrickParams(it, child) }
            // The search for grandchildren is limited to the child's own view.
            if (childView is ViewGroup)
                applyMarginsRecursively(childView, child)
        }
    }

    fun ArrayList<String>.toStyleMargin(): StyleMargin = StyleMargin.fromSpaces(this.map { StyleSpace.parse(it) })

    fun ArrayList<String>.toStylePadding(): StylePadding = StylePadding.fromSpaces(this.map { StyleSpace.parse(it) })

    fun Context.dpToPx(dp: Int): Int {
        // The fractional pixel value is truncated; for example, 5dp at density 1.5 is 7.5px, which
        // becomes 7.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)
            .toInt()
    }
}
