package com.quanerex.android.on.demand.resources.core.ktx

import android.view.View

/**
 * Runs [action] once, when this view is next detached from its window.
 */
internal fun View.runOnDetach(action: () -> Unit) {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            removeOnAttachStateChangeListener(this)
            action()
        }
    })
}
