/*
 * Removes from this ViewGroup the parent of the view with id ViewIds.errorView, and does nothing
 * when that view is missing or its parent is not a View.
 */
package com.quanerex.android.errorhandler.v2.core.components.screen

import android.view.View
import android.view.ViewGroup
import resources.ViewIds

internal fun ViewGroup.removeErrorView() {
    val errorView = findViewById<View>(ViewIds.errorView)
    val parent = errorView?.parent
    if (parent is View) {
        removeView(parent)
    }
}
