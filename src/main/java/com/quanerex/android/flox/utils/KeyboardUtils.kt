/*
 * View helpers that apply a brick's margin and raise the soft keyboard.
 */
package com.quanerex.android.flox.utils

import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.styling.StyleUtils

/**
 * Does nothing unless the view, the brick, its style and the style's margin are all present. Only
 * the margin is applied.
 */
fun View?.applyStyle(floxBrick: FloxBrick<*>?) {
    this ?: return
    floxBrick ?: return
    val style = floxBrick.style ?: return
    style.margin ?: return

    StyleUtils.applyMargin(style, this)
}

/**
 * Show the keyboard on the requesting view
 *
 */
fun View.showKeyboard() {
    // Posting queues the focus and keyboard request on the view's message queue. A missing input
    // service is only logged.
    post {
        requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            ?: Log.e("showKeyboard", "InputMethodManager not found")
    }
}
