/*
 * Holds optional per-side dimensions and writes them onto a view as margins or padding; a null
 * side leaves that side's current value unchanged.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import android.view.View
import android.view.ViewGroup
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class Spacing(
    val top: Dimension? = null,
    val left: Dimension? = null,
    val right: Dimension? = null,
    val bottom: Dimension? = null
) : Serializable {

    /**
     * Views whose layout params lack margins are left untouched, and reassigning layoutParams
     * afterwards makes the view pick up the new margins.
     */
    fun applyMargins(view: View) {
        if (view.layoutParams !is ViewGroup.MarginLayoutParams) return

        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        left?.let { params.leftMargin = it.getDimensionPixelSize(view.context) }
        top?.let { params.topMargin = it.getDimensionPixelSize(view.context) }
        right?.let { params.rightMargin = it.getDimensionPixelSize(view.context) }
        bottom?.let { params.bottomMargin = it.getDimensionPixelSize(view.context) }
        view.layoutParams = params
    }

    fun applyPadding(view: View) {
        // Each null side falls back to the view's current padding, because setPadding always sets
        // all four sides.
        val left = left?.getDimensionPixelSize(view.context) ?: view.paddingLeft
        val right = right?.getDimensionPixelSize(view.context) ?: view.paddingRight
        val top = top?.getDimensionPixelSize(view.context) ?: view.paddingTop
        val bottom = bottom?.getDimensionPixelSize(view.context) ?: view.paddingBottom
        view.setPadding(left, top, right, bottom)
    }
}
