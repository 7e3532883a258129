/*
 * Hiding uses GONE, so the view also gives up its layout space.
 */
package com.quanerex.android.flox.utils

import android.view.View

fun View.hide() {
    this.visibility = View.GONE
}

fun View.show() {
    this.visibility = View.VISIBLE
}
