/*
 * Gives player icon buttons a shared look: a white icon at rest, the focused icon colour plus a
 * focus background when focused, and 0.5 alpha when marked unfocused.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.button

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.resources.ColorIds
import app.resources.DrawableIds

open class BasePlayerButtonComponent(
    context: Context,
    attrs: AttributeSet?
): AppCompatImageView(context, attrs) {

    /**
     * Tints the current drawable and sets it back. With no drawable nothing changes, and a newly
     * set image stays untinted until this runs again.
     */
    private fun setImageColor(color: Int) {
        val drawable = drawable
        if(drawable != null) {
            drawable.setTint(color)
            setImageDrawable(drawable)
        }
    }

    /**
     * Picks the tint from the view's own focus state rather than from a passed flag.
     */
    fun refreshImageColor() {
        if (isFocused) {
            setImageColor(ContextCompat.getColor(context, ColorIds.focusedIconColor))
        } else {
            setImageColor(Color.WHITE)
        }
    }

    fun setFocusBackground(isFocused: Boolean) {
        if (isFocused) {
            setBackgroundResource(DrawableIds.focusedButtonBackground)

            setImageColor(ContextCompat.getColor(context, ColorIds.focusedIconColor))
        } else {
            setImageColor(Color.WHITE)

            background = null
        }
    }

    open fun setUnfocusedButtonOpacity(isUnfocused: Boolean) {
        alpha = if (isUnfocused) 0.5f else 1f
    }
}
